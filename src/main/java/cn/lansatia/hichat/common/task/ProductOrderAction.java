package cn.lansatia.hichat.common.task;

//订单动作
enum ProductOrderAction {

	//提交
	SUBMIT,
	
	//支付成功
	PAY_SUCCESS;
}
