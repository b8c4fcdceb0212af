/*
 * Caches the type, amount, note and date views of a cash flow row, along with the adapter that
 * created it.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.TextView;

class WalletCashHolder {


    final WalletCashAdapter owner;

    WalletCashHolder(WalletCashAdapter owner) {
        this.owner = owner;
    }


    TextView typeView;

    //点正
    TextView amountView;

    TextView noteView;

    TextView dateView;

}
