package cn.lansatia.hichat.ui.activity;

/**
 * Set by ExpandClickListener while balance use is on and the balance covers the amount; does what
 * BalanceDeselectListener does.
 */
class BalanceDeselectAltListener extends BalanceDeselectListener {

	BalanceDeselectAltListener(final ExpandClickListener expandListener){
		super(expandListener);
	}
}
