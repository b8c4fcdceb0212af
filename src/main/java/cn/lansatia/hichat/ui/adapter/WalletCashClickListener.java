/*
 * Opens the cash flow detail screen for one entry. onClick builds an intent from the adapter's
 * context and puts the entry under the walletCashSimple extra, so the entry type must be one that
 * putExtra accepts.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.lansatia.hichat.common.entity.WalletCashSimple;
import cn.lansatia.hichat.ui.me.WalletCashDetialActivity;

class WalletCashClickListener implements View.OnClickListener {


    final WalletCashAdapter owner;
    final WalletCashSimple simple;

    WalletCashClickListener(WalletCashAdapter owner, WalletCashSimple simple) {
        this.owner = owner;
        this.simple = simple;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, WalletCashDetialActivity.class);
        // The key is a plain string, and any reader of this extra must use the same text.
        intent.putExtra("walletCashSimple", simple);
        owner.context.startActivity(intent);

    }
}
