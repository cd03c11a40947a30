package com.fenrivio.zytapp.common;

/**
 * @描述 app 中的常量配置类
 */
public class AppConfig {

	/**默认每页加载的条目数*/
	public static final int DEFAULT_SIZE = 10;
	
	/**
	 * 加入购物车的动画
	 */
	public static final int ADD_CART_ANIM = 10001;
	
	/**排序*/
	public static final int EVENT_SORT = 10002;
	
	/**选择商品配送方式*/
	public static final int SELECT_PEISONG = 10003;
	
	/**商品选择送货上门或者到馆自取*/
	public static final int SELECT_PEISONG_SELF = 10004;
	
	/**选择地址*/
	public static final int SELECT_ADDRESS = 10005;
	
	/**修改昵称*/
	public static final int MODIFY_NAME = 10006;
	
	/**选择优惠卷*/
	public static final int SELECT_COUPON = 10007;
	
	/**搜索*/
	public static final int EVENT_SEARCH = 10008;
	
	/**客服电话*/
	public static final String SERVICE_CALL = "051255550100";
}
