/*
 * Builds each server endpoint address as a static string when the class loads, joining one base
 * address with a controller path and an action name. The base comes from the system property
 * artbud.url, falling back to a built-in default, so the property only takes effect if set before
 * this class is first touched. Most entries use the form controller.do?action, leaving the query
 * string open so further parameters follow after an ampersand. The three share entries instead end
 * in an id parameter with an empty value, ready to have an identifier appended directly.
 */
package com.ab.artbud.common.utils;

/**
 * All fields are static and non-final. Each endpoint string is computed once, during static
 * initialization in declaration order, from whatever url held at that moment. Assigning a new
 * value to url later at runtime changes none of the endpoints already built from it. Assigning to
 * any endpoint field changes that address for every reader in the process, since there is one
 * shared copy per class loader.
 */
public class Urls {
    /**
     * This is the base address, read with System.getProperty, with the second argument used when
     * the property is absent. The default ends with a slash and every path below starts without
     * one, so plain concatenation yields exactly one separator. A property value lacking that
     * trailing slash would run the base path and controller name together. This field must stay
     * declared above every field that reads it, because a static initializer referring by simple
     * name to a static field declared later is rejected as an illegal forward reference.
     */
    public static String url=System.getProperty("artbud.url", "https://api.example/artbud/");
	//登陆
	public static String login=url+"front/userInfoController.do?login";
	//新的活动首页
	public static  String activityHomepage=url+"front/activityController.do?activityHomepage";
	//关注活动
	public static  String activityAttention=url+"front/activityController.do?activityAttention";
	//取消关注活动
	public static  String activityUnAttention=url+"front/activityController.do?activityUnAttention";
	//活动详情
	public static  String auditionActivityDetail=url+"front/activityController.do?auditionActivityDetail";
	//淘票详情
	public static  String tActivityDetail=url+"front/activityController.do?tActivityDetail";
	//已购票检查
	public static  String ticketBuyed=url+"front/activityController.do?ticketBuyed";
	//下单
	public static  String goodsBuy=url+"front/dreamController.do?goodsBuy";
	//	淘票下单
	public static  String tutorTicketConfirm=url+"front/userInfoController.do?tutorTicketConfirm";
    //海选列表
	public static  String auditionList=url+"front/activityController.do?auditionList";
	 //淘票下单初始化
	public static  String tutorTicketOrderInit=url+"front/userInfoController.do?tutorTicketOrderInit";
	//作品列表
	public static  String activityWorksList=url+"front/activityController.do?activityWorksList";
	//排行榜
	public static  String activityRecord=url+"front/activityController.do?activityRecord";
	//作品详细
	public static  String worksDetail=url+"front/activityController.do?worksDetail";
	 //举报活动作品
	public static  String worksReport=url+"front/activityController.do?worksReport";
	//礼物列表
	public static  String giftList=url+"front/activityController.do?giftList";
	//送礼
	public static  String worksGift=url+"front/activityController.do?worksGift";
	//作品投票
	public static  String workVoted=url+"front/activityController.do?workVoted";
	//收藏作品
	public static  String workCollect=url+"front/activityController.do?workCollect";
	//取消收藏作品
	public static  String workUnCollect=url+"front/activityController.do?workUnCollect";
	//新上传作品
	public static  String workAdd=url+"front/activityController.do?workAdd";
	//参与人头像列表
	public static  String joinPepoleList=url+"front/activityController.do?joinPepoleList";
	//已上传作品列表
	public static  String uploadedWorkList=url+"front/activityController.do?uploadedWorkList";
	//绑定渠道号
	public static  String channelBand=url+"front/userInfoController.do?channelBand";
	//--------------------------------团队--------------------------------------------
	//上传作品
	public static  String groupWorkAdd=url+"front/circleController.do?groupWorkAdd";
	//广告信息
	public static  String advertInfo=url+"front/frontCommonController.do?advertInfo";
	//作品详细
	public static  String groupWorkDetail=url+"front/circleController.do?groupWorkDetail";
	//添加团队成员
	public static  String groupMemAdd=url+"front/circleController.do?groupMemAdd";
	//我要拉客
	public static  String groupLike=url+"front/circleController.do?groupLike";
	//取消拉客
	public static  String groupUnLike=url+"front/circleController.do?groupUnLike";
	//收藏团队
	public static  String groupCollect=url+"front/circleController.do?groupCollect";
	//取消收藏
	public static  String groupUnCollect=url+"front/circleController.do?groupUnCollect";
	//团队首页
	public static  String circleHomepage=url+"front/circleController.do?circleHomepage";
	//类别作品
	public static  String worksByClasses=url+"front/circleController.do?worksByClasses";
	//	上传作品
	public static  String circleWorkAdd=url+"front/circleController.do?workAdd";
	//作品信息
	public static  String circleWorkDetail=url+"front/circleController.do?circleWorkDetail";
	// 退出团队
	public static  String groupMemExit=url+"front/circleController.do?groupMemExit";
	//拉客user列表
	public static  String circleLikes=url+"front/circleController.do?circleLikes";
	 //收藏作品
	public static  String circleWorkCollect=url+"front/circleController.do?circleWorkCollect";
	//取消收藏作品
	public static  String circleWorkUnCollect=url+"front/circleController.do?circleWorkUnCollect";
	//礼物列表
	public static  String circleGiftList=url+"front/circleController.do?giftList";
	//作品送礼
	public static  String circleWorksGift=url+"front/circleController.do?worksGift";
	 //举报团队作品
	public static  String circleworksReport=url+"front/circleController.do?worksReport";
	//加入或创建团队列表
	public static  String circleGroupList=url+"front/circleController.do?groupList";
	 //天赐列表
	public static  String giftSicenceList=url+"front/activityController.do?giftSicenceList";
	// 评论
	public static  String commentAdd=url+"front/frontCommonController.do?commentAdd";
	//评论列表
	public static  String commentList=url+"front/frontCommonController.do?commentList";
	//启动页
	public static  String startUpPage=url+"front/userInfoController.do?startUpPage";
	//充值
	public static  String waterRecharge=url+"front/userInfoController.do?waterRecharge";
	//充值比例
	public static  String rechargeOrderScale=url+"front/userInfoController.do?rechargeOrderScale";
	//  取消拉客
	public static  String circleUnLike=url+"front/circleController.do?circleUnLike";
	/**
	 * Unlike its neighbours, this entry names the action in the path itself, as
	 * createBizPackage.do under wxPayController, and carries no query string. Any parameters added
	 * to this address therefore have to open the query with a question mark rather than continue
	 * one with an ampersand. It is also the only entry here whose path is built with a slash after
	 * the controller name instead of the .do?action pattern.
	 */
	public static  String createBizPackage=url+"front/wxPayController/createBizPackage.do";
	//充值确认
	public static  String rechargeConfirm=url+"front/userInfoController.do?rechargeConfirm";
	//查询充值订单
	public static  String orderinfo=url+"front/userInfoController.do?orderInfo";
	//qqLogin
	public static  String qqLogin=url+"front/userInfoController.do?qqLogin";
	//WbLogin
	public static  String WbLogin=url+"front/userInfoController.do?wbLogin";
	//绑定手机
	public static  String bindingPhone=url+"front/userInfoController.do?bindPhone";
	//发送验证码
	public static  String Captchas=url+"front/userInfoController.do?getCaptchas";
	//重置密码
	public static  String resetPsd=url+"front/userInfoController.do?resetPassword";
	//注册
	public static String register=url+"front/userInfoController.do?register";
	//礼品
	public static String gift=url+"front/userInfoController.do?myGiftList";  
	//收藏
	public static String collect=url+"front/userInfoController.do?myCollectList";  
	//订单
	public static String order=url+"front/userInfoController.do?myOrderList";  
	//关注的人
	public static String concern=url+"front/userInfoController.do?myAttentionList";  
	//筛选城市类别
	public static String  city =url+"front/userInfoController.do?proCitySelect";
	//TA的主页
	public static String centerIndex=url+"front/userInfoController.do?taHomepage";
	//个人中心首页
	public static String centerMain=url+"front/userInfoController.do?memHomepageInfo";
	//修改个人信息
	public static String updateUserInfo=url+"front/userInfoController.do?updateUserInfo"; 
	//    实名认证
	public static String certification=url+"front/userInfoController.do?certification"; 
	//粉丝
	public static String fansList=url+"front/userInfoController.do?myFanList"; 
	//活动
	public static String activity=url+"front/userInfoController.do?myActivityList"; 
	//团队
	public static String myTeam=url+"front/userInfoController.do?myGroupList"; 
	//作品
	public static String mywork=url+"front/userInfoController.do?myWorksList"; 
	//我的钱包
	public static String mywallte=url+"front/userInfoController.do?myWalletList"; 
	//我的银行卡列表
	public static String mycanrd=url+"front/userInfoController.do?myBankList"; 
	// 添加银行卡
	public static String addCard=url+"front/userInfoController.do?myBankCardSave"; 
	// 提款
	public static String withdraw=url+"front/userInfoController.do?waterPostal"; 
	//消息
	public static String message=url+"front/userInfoController.do?myMessageList"; 
	//回复同意或不同意
	public static String messageAnswer=url+"front/userInfoController.do?messageAnswer"; 
	//团队主页
	public static String groupHomepage=url+"front/circleController.do?groupHomepage"; 
	//申请加入团队
	public static String groupMemApply=url+"front/circleController.do?groupMemApply"; 
	//创建团队
	public static String groupAdd=url+"front/userInfoController.do?groupAdd"; 
	//微信登陆
	public static String weixinLogin=url+"front/userInfoController.do?weixinLogin"; 
	//发送私信
	public static String letterAdd=url+"front/userInfoController.do?letterAdd"; 
	//拉客
	public static String memLikes=url+"front/userInfoController.do?memLikes";  
	//取消拉客
	public static String memUnLikes=url+"front/userInfoController.do?memUnLikes";  
	//关注
	public static String memAttention=url+"front/userInfoController.do?memAttention";  
	//取消关注
	public static String memUnAttention=url+"front/userInfoController.do?memUnAttention";  
	//团队成员列表
	public static String groupMemList=url+"front/userInfoController.do?groupMemList";  
	//设置管理员
	public static String groupSetmanager=url+"front/userInfoController.do?groupSetmanager";  
	//撤销管理员
	public static String groupCancelmanager=url+"front/userInfoController.do?groupCancelmanager";  
	//新的团队成员列表
	public static String newGroupMemberList=url+"front/userInfoController.do?newGroupMemberList";  
	//团队同意或者删除
	public static String newGroupMemberCheck=url+"front/userInfoController.do?newGroupMemberCheck";  
	  //视频首页
	public static String videoHomepage=url+"front/videoController.do?videoHomepage";  
	 //热门视频
	public static String hotWorkList=url+"front/videoController.do?hotWorkList";  
	 //类别视频
	public static String seriesWorkList=url+"front/videoController.do?seriesWorkList";  
	//视频详情
	public static String seriesWorkInfo=url+"front/videoController.do?seriesWorkInfo"; 
   //收藏剧集
	public static String seriesCollect=url+"front/videoController.do?seriesCollect";  
	//取消收藏剧集
	public static String seriesUnCollect=url+"front/videoController.do?seriesUnCollect";
 //梦工厂
	public static String dreamHomepage=url+"front/dreamController.do?dreamHomepage";  
   //商品浏览数量
	public static String goodsView=url+"front/dreamController.do?goodsView";  
	// 商品收藏
	public static String goodsCollect=url+"front/dreamController.do?goodsCollect";  
	//取消商品收藏
	public static String goodsUnCollect=url+"front/dreamController.do?goodsUnCollect";  
    //商品分类列表
	public static String goodsListByClasses=url+"front/dreamController.do?goodsListByClasses";
    //评论列表
	public static  String comment=url+"front/videoController.do?commentList";

	/**
	 * This is the only entry routed through searchInfoController. Like the other controller
	 * entries it ends right after the action name, so the query string is already open for further
	 * parameters. Because it is built from url like every other field, it shares the same base
	 * address and initialization timing described for the class.
	 */
	public static  String searchInfoList=url+"front/searchInfoController.do?searchInfoList";
	//提款检测
	public static  String waterPostalInit=url+"front/userInfoController.do?waterPostalInit";
	//点赞
	public static  String commentLike=url+"front/frontCommonController.do?commentLike";

//	作品web分享
	public static  String workshare=url+"webpage/artbud/front/share/auditionWorkDetails.jsp?worksId=";
//   团队分享
	public static  String teamshare=url+"webpage/artbud/front/share/circleWorkDetail.jsp?worksId=";
	//微电影分享
	public static  String videoshare=url+"webpage/artbud/front/share/shareSeriesWorkDetail.jsp?episodeId=";

	//订单退款申请
	public static String orderRefund = url + "front/userInfoController.do?orderRefund";


}
