package com.ab.artbud.mycenter.mynews.bean;

/**
 * One message row; every field, flags included, is kept as a String.
 */
public class MyMessageBean {
	
	public String msgContent;   //消息内容
	public String sendId;       //发送者ID
	public String sendTime;		//发送时间
	public String msgId;        //消息ID
	public String nickName;     //发送者昵称
	public String isAnswer;     //该消息是否需要回复
	public String headUrl;      //发送者的头像
	public String answerContent;//回复后的内容
	public String receiveName;  //接收者昵称

}
