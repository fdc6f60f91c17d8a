package com.ab.artbud.mycenter.mynews.bean;

/**
 * One notification item; sendTime and nowDate are both kept as Strings.
 */
public class MyNewsBean {
	
	public String msgContent;//发送内容
	public String sendTime;//发送时间
	public String msgId;//消息ID
	public String msgType;//消息类型
	public String busId;//对应的id
	public String nowDate;//当前时间
	public String busAlert;
	public String msgTitile;

}
