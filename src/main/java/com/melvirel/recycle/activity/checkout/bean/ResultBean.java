/*
 * Holds one order result as a Serializable bean, so it can be passed whole, for example inside an
 * Intent or Bundle. It covers the order id and number, the transaction type, the goods and
 * shipping amounts, the currency symbol, the shipping recipient and address, the face-to-face
 * trading place and time, and the agent commission. Every member is a plain getter or setter with
 * no checks. Null strings, negative amounts and any transaction type value are stored as given.
 * Money amounts are kept as double, and so is the commission.
 */
package com.melvirel.recycle.activity.checkout.bean;

import java.io.Serializable;

public class ResultBean implements Serializable
{

	//货币符号
	String currency;
	//订单id
	long ordersId;
	
	//订单编号
	String ordersNo;
	
	//成交类型
	int transactionType;
	
	//物品费用
	double totalModelsAmount;
	
	//快递费用
	double shippingFee;
	
	//寄件地址
	String shipAddress;
	
	//收件人电话
	String shipReceiverPhone;
	
	//收件人姓名
	String shipReceiver;
	
	//邮编
	String shipZipcode;
	
	//交易地点
	String faceTradingAddress;
	
	//交易时间
	String dealHours;
	
	
	//代理人佣金
	double agentCommission;
	

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public long getOrdersId()
	{
		return ordersId;
	}

	public void setOrdersId(long ordersId)
	{
		this.ordersId = ordersId;
	}

	public String getOrdersNo()
	{
		return ordersNo;
	}

	public void setOrdersNo(String ordersNo)
	{
		this.ordersNo = ordersNo;
	}

	/**
	 * The transaction type is a raw int; this bean gives no meaning to its values, so callers must
	 * agree on them.
	 */
	public int getTransactionType()
	{
		return transactionType;
	}

	public void setTransactionType(int transactionType)
	{
		this.transactionType = transactionType;
	}

	public double getTotalModelsAmount()
	{
		return totalModelsAmount;
	}

	public void setTotalModelsAmount(double totalModelsAmount)
	{
		this.totalModelsAmount = totalModelsAmount;
	}

	public double getShippingFee()
	{
		return shippingFee;
	}

	public void setShippingFee(double shippingFee)
	{
		this.shippingFee = shippingFee;
	}

	public String getShipAddress()
	{
		return shipAddress;
	}

	public void setShipAddress(String shipAddress)
	{
		this.shipAddress = shipAddress;
	}

	public String getShipReceiverPhone()
	{
		return shipReceiverPhone;
	}

	public void setShipReceiverPhone(String shipReceiverPhone)
	{
		this.shipReceiverPhone = shipReceiverPhone;
	}

	public String getShipReceiver()
	{
		return shipReceiver;
	}

	public void setShipReceiver(String shipReceiver)
	{
		this.shipReceiver = shipReceiver;
	}

	public String getShipZipcode()
	{
		return shipZipcode;
	}

	public void setShipZipcode(String shipZipcode)
	{
		this.shipZipcode = shipZipcode;
	}

	public String getFaceTradingAddress()
	{
		return faceTradingAddress;
	}

	public void setFaceTradingAddress(String faceTradingAddress)
	{
		this.faceTradingAddress = faceTradingAddress;
	}

	public String getDealHours()
	{
		return dealHours;
	}

	public void setDealHours(String dealHours)
	{
		this.dealHours = dealHours;
	}

	public double getAgentCommission()
	{
		return agentCommission;
	}

	/**
	 * Stored as a double like the other amounts; no rounding or currency handling happens here.
	 */
	public void setAgentCommission(double agentCommission)
	{
		this.agentCommission = agentCommission;
	}

	
	
}
