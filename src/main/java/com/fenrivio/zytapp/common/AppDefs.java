/*
 * Defines the web-service endpoint strings the app requests. Each one is one of three base
 * addresses followed by a slash and a method name, and the base a constant names decides which
 * service it reaches. Every value is a static final String built only from literals and other such
 * constants, so each is a compile-time constant that Java copies into the classes that use it;
 * editing a base address takes effect only in classes recompiled afterwards. DEFAULT_SIZE here is
 * separate from AppConfig's constant of the same name and value, so changing one leaves the other
 * at 10.
 */
package com.fenrivio.zytapp.common;

/**
 * @描述 app 中的常量配置类
 */
public class AppDefs {

	/**默认每页加载的条目数*/
	public static final int DEFAULT_SIZE = 10;
	
	/**http 请求地址*/
	public static final String HTTPURL = "https://service.example/Id_Index.asmx";
	/**登陆的http地址*/
	public static final String HTTPURL_LOGIN = "https://service.example/Id_Login.asmx";
	/**抽奖的http请求地址*/
	public static final String HTTPURL_LOTTERY = "https://service.example/Id_Lottery.asmx";
	
	/**
	 * 方法名表示
	 */
	public static final String GETAPPVERSION = HTTPURL + "/GetAppVersion"; //获取软件版本信息
	/**
	 * Built from HTTPURL_LOGIN rather than HTTPURL, so it resolves to the login base followed by
	 * /GetUserInfo. Moving a method to another service means changing only that prefix.
	 */
	public static final String GETUSERINFO = HTTPURL_LOGIN + "/GetUserInfo"; //获取用户的信息
	public static final String GETHOMEPAGELIST = HTTPURL + "/GetHomePageList"; //获取首页页面信息
	public static final String GETPROJECTLIST = HTTPURL + "/GetProjectList"; //获取项目相关信息
	public static final String GETSEARCHKEYWORDLIST = HTTPURL + "/GetSearchKeywordList"; //获取搜索关键字列表
	public static final String GETSALETYPELIST = HTTPURL + "/GetSaleTypeList"; //获取销售类型
	public static final String GETDAYDISCOUNTLIST = HTTPURL + "/GetDayDiscountList"; //获取每日特惠列表
	public static final String GETSALEFIRSTLIST = HTTPURL + "/GetSaleFirstList"; //获取首个热销分类
	public static final String GETSHOPTYPELIST = HTTPURL + "/GetShopTypeList"; //获取分类分组列表
	public static final String GETCARRYSHOPLIST = HTTPURL + "/GetCarryShopList"; //获取店铺列表
	public static final String GETCONVENBRIEFLIST = HTTPURL + "/GetConvenBriefList"; //获取便民活动信息
	public static final String GETCLASSIFICATIONLIST = HTTPURL + "/GetClassificationList"; //获取分类信息
	public static final String GETCONVENTYPELIST = HTTPURL + "/GetConvenTypeList"; //获取便民活动种类信息
	public static final String GETEXCHANGETYPELIST = HTTPURL + "/GetExchangeTypeList"; //获取兑换活动种类信息
	/**
	 * Unlike its neighbours, this constant uses HTTPURL_LOTTERY, so it goes to the lottery service
	 * rather than the general one.
	 */
	public static final String GETUSERLOTTERYRECORDLIST = HTTPURL_LOTTERY + "/GetUserLotteryRecordList"; //获取用户抽奖记录列表
	public static final String GETSHOPTEAMLIST = HTTPURL + "/GetShopTeamList"; //查询商品列表
	public static final String GETTEAMDETAIL = HTTPURL + "/GetTeamDetail"; //获取商品和团购详情
	public static final String GETSEARCHSHOPTEAMLIST = HTTPURL + "/GetSearchShopTeamList"; //根据关键字查询商品列表
	/**
	 * The collect and browse lists sit on the login base, like the address, coupon and order-list
	 * queries, while the cart calls use the general base.
	 */
	public static final String GETUSERCOLLECTLIST = HTTPURL_LOGIN + "/GetUserCollectList"; //获取我的收藏列表
	public static final String GETUSERBROWSELIST = HTTPURL_LOGIN + "/GetUserBrowseList"; //获取浏览列表
	public static final String GETUSERADDRESSLIST = HTTPURL_LOGIN + "/GetUserAddressList"; //获取地址列表
	public static final String GETEXCHANGETEAMLIST = HTTPURL + "/GetExchangeTeamList"; //获取兑换团购详情
	public static final String GETEXCHANGEDETAIL = HTTPURL + "/GetExchangeDetail"; //获取兑换详情
	public static final String GETMERCHANTSINFOLIST = HTTPURL + "/GetMerchantsInfoList"; //团购店铺信息列表
	public static final String GETHOTSEARCHLIST = HTTPURL + "/GetHotSearchList"; //热门搜索关键字
	public static final String GETSALETEAMLIST = HTTPURL + "/GetSaleTeamList"; //获取热销商品列表
	public static final String GETSEARCHSALETEAMLIST = HTTPURL + "/GetSearchSaleTeamList"; //根据关键字获取热销商品
	public static final String GETUSERSALECHARGE = HTTPURL + "/GetUserSaleCharge"; //获取热销商品费用
	public static final String GETUSERSHOPCHARGE = HTTPURL + "/GetUserShopCharge"; //获取商品费用
	public static final String GETUSERMERCHANTSCHARGE = HTTPURL + "/GetUserMerchantsCharge"; //获取便民活动费用情况
	/**
	 * The four cart constants differ only in the method name added after the general base, and
	 * each is a separate request.
	 */
	public static final String ADDUSERCART = HTTPURL + "/AddUserCart"; //添加购物车
	public static final String GETUSERCARTLIST = HTTPURL + "/GetUserCartList"; //获取购物车
	public static final String UPDATEUSERCART = HTTPURL + "/UpdateUserCart"; //修改购物车状态及数量
	public static final String DELETEUSERCART = HTTPURL + "/DeleteUserCart"; //删除购物车商品信息
	public static final String GETMERCHANTSBYTYPELIST = HTTPURL + "/GetMerchantsByTypeList"; //获取商家列表根据商家类型
	public static final String GETMERCHANTSDETAIL = HTTPURL + "/GetMerchantsDetail"; //获取商家明细
	public static final String GETMERCHANTSALLIANCELIST = HTTPURL + "/GetMerchantsAllianceList"; //获取商家联盟列表
	public static final String GETUSERREBATERECORDLIST = HTTPURL_LOGIN + "/GetUserRebateRecordList"; //获取用户奖励积分记录列表
	public static final String SUBMITSPREADERID = HTTPURL_LOGIN + "/SubmitSpreaderId"; //提交推荐人ID
	/**
	 * Method names are appended with their letter case kept. getVerificationCode, setUserAvatar,
	 * setUserNickName and setUserPassword start lower-case while their neighbours start
	 * upper-case, and the text sent is exactly what is written here.
	 */
	public static final String GETVERIFICATIONCODE = HTTPURL_LOGIN + "/getVerificationCode"; //获取注册验证码
	public static final String USERREGISTER = HTTPURL_LOGIN + "/UserRegister"; //用户注册
	public static final String CHECKUSERCODE = HTTPURL_LOGIN + "/CheckUserCode"; //校验验证码是否正确
	public static final String ADDUSERMERCHANTSORDER = HTTPURL + "/AddUserMerchantsOrder"; //添加便民活动订单
	public static final String SETUSERAVATAR = HTTPURL_LOGIN + "/setUserAvatar"; //更改用户头像
	public static final String SETUSERNICKNAME = HTTPURL_LOGIN + "/setUserNickName"; //设置昵称
	public static final String SETUSERPASSWORD = HTTPURL_LOGIN + "/setUserPassword"; //更改用户密码
	public static final String ADDUSERCOLLECT = HTTPURL_LOGIN + "/AddUserCollect"; //添加收藏
	public static final String DELETEUSERCOLLECT = HTTPURL_LOGIN + "/DeleteUserCollect"; //删除收藏
	public static final String DELETEUSERBROWSE = HTTPURL_LOGIN + "/DeleteUserBrowse"; //删除浏览历史
	public static final String ADDUSEREXCHANGEORDER = HTTPURL + "/AddUserExchangeOrder"; //添加用户兑换订单
	/**
	 * UserToSettlement and UserToSaleSettlement are separate methods on the general base. They
	 * line up with ADDUSERSHOPORDER and ADDUSERSALEORDER by name only; the shown code ties them
	 * together in no other way.
	 */
	public static final String USERTOSETTLEMENT = HTTPURL + "/UserToSettlement"; //用户团购订单结算接口
	public static final String USERTOSALESETTLEMENT = HTTPURL + "/UserToSaleSettlement"; //用户热销订单结算接口
	public static final String ADDUSERSHOPORDER = HTTPURL + "/AddUserShopOrder"; //添加团购商品订单
	public static final String ADDUSERSALEORDER = HTTPURL + "/AddUserSaleOrder"; //添加热销商品订单
	public static final String ADDUSERSHOPORDERBYBALANCE = HTTPURL + "/AddUserShopOrderByBalance"; //余额支付接口
	public static final String GETUSERCOUPONSLIST = HTTPURL_LOGIN + "/GetUserCouponsList"; //获取我的优惠券
	/**
	 * Shop orders are created on the general base, but listing, deleting and updating them goes
	 * through the login base.
	 */
	public static final String GETUSERSHOPORDERLIST = HTTPURL_LOGIN + "/GetUserShopOrderList"; //获取团购订单列表
	public static final String DELETEUSERORDER = HTTPURL_LOGIN + "/DeleteUserOrder"; //删除团购订单
	public static final String UPDATEUSERORDER = HTTPURL_LOGIN + "/UpdateUserOrder"; //更新团购订单
	/**
	 * HandleShopPaySuccess and HandleSalePaySuccess both use the general base and are split by
	 * kind of order, like the add-order constants.
	 */
	public static final String HANDLESHOPPAYSUCCESS = HTTPURL + "/HandleShopPaySuccess"; //商品支付成功后调用该接口
	/**
	 * The lottery endpoints are grouped from here, and each one uses HTTPURL_LOTTERY.
	 */
	public static final String GETLOTTERYORDERRECORDLIST = HTTPURL_LOTTERY + "/GetLotteryOrderRecordList"; //获取抽奖订单记录列表
	public static final String ADDLOTTERYAWARDSHARITEM = HTTPURL_LOTTERY + "/AddLotteryAwardSharItem"; //添加获奖分享信息
	public static final String GETCALCULATEDETAILLIST = HTTPURL_LOTTERY + "/GetCalculateDetailList"; //获取开奖详情
	public static final String GETLOTTERYDETAIL = HTTPURL_LOTTERY + "/GetLotteryDetail"; //获取抽奖活动明细
	public static final String GETLOTTERYAWARDRECORDLIST = HTTPURL_LOTTERY + "/GetLotteryAwardRecordList"; //抽奖获奖记录列表
	/**
	 * Two separate methods add calculation items, one named for time mode and one for full mode,
	 * so the constant chosen decides which of the two is called.
	 */
	public static final String ADDLOTTERYTIMEORDERITEM = HTTPURL_LOTTERY + "/AddLotteryTimeOrderItem"; //往抽奖时间模式下添加计算项
	public static final String ADDLOTTERYFULLORDERITEM = HTTPURL_LOTTERY + "/AddLotteryFullOrderItem"; //往抽奖满员模式下添加计算项
	public static final String GETLOTTERYAWARDANDSHARELIST = HTTPURL_LOTTERY + "/GetLotteryAwardAndShareList"; //获取获奖分享信息列表
	public static final String GETLOTTERYNUMBERRECORDLIST = HTTPURL_LOTTERY + "/GetLotteryNumberRecordList"; //抽奖号码记录列表
	public static final String GETRECOMMENDLOTTERYLIST = HTTPURL_LOTTERY + "/GetRecommendLotteryList"; //推荐抽奖列表
	/**
	 * Comments, check-in and the exchange-order queries go to the login base, whereas adding an
	 * exchange order uses the general base.
	 */
	public static final String ADDTEAMCOMMENTS = HTTPURL_LOGIN + "/AddTeamComments"; //添加商品评价
	public static final String USERSCHECKINDONE = HTTPURL_LOGIN + "/UsersCheckInDone"; //用户签到
	public static final String USERSCHECKINQUERYINFO = HTTPURL_LOGIN + "/UsersCheckInQueryInfo"; //用户签到页面信息
	public static final String GETUSEREXCHANGEORDERLIST = HTTPURL_LOGIN + "/GetUserExchangeOrderList"; //获取兑换订单列表
	public static final String UPDATEUSEREXCHANGEORDER = HTTPURL_LOGIN + "/UpdateUserExchangeOrder"; //更新兑换订单
	/**
	 * All address changes use the login base, the same service that lists addresses through
	 * GETUSERADDRESSLIST.
	 */
	public static final String SETUSERADDRESSSTATE = HTTPURL_LOGIN + "/SetUserAddressState"; //设置默认地址
	public static final String ADDUSERADDRESS = HTTPURL_LOGIN + "/AddUserAddress"; //添加地址
	public static final String DELETEUSERADDRESS = HTTPURL_LOGIN + "/DeleteUserAddress"; //删除地址
	/**
	 * The password and mobile login methods share the login base with the registration and
	 * verification-code constants.
	 */
	public static final String LOGONBYUSERPWD = HTTPURL_LOGIN + "/LogonByUserPwd"; //用户使用密码登录
	public static final String LOGONBYUSERMOBILE = HTTPURL_LOGIN + "/LogonByUserMobile"; //使用手机登录
	public static final String GETUSERSPREADRECORDLIST = HTTPURL_LOGIN + "/GetUserSpreadRecordList"; //用户推广记录列表
	/**
	 * Defined last but paired with HANDLESHOPPAYSUCCESS: it uses the same general base and differs
	 * only in the method name.
	 */
	public static final String HANDLESALEPAYSUCCESS = HTTPURL + "/HandleSalePaySuccess"; //热销商品支付成功后调用该接口
}
