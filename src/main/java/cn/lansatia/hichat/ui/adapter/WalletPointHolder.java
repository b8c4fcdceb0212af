/*
 * Caches the type, point, note and date views of a points row, along with the adapter that created
 * it.
 */
package cn.lansatia.hichat.ui.adapter;

import android.widget.TextView;

class WalletPointHolder {


    final WalletPointAdapter owner;

    WalletPointHolder(WalletPointAdapter owner) {
        this.owner = owner;
    }


    TextView typeView;

    //点正
    TextView pointView;

    TextView noteView;

    TextView dateView;

}
