/*
 * Wraps one draw number string in a Serializable bean.
 */
package com.fenrivio.zytapp.lottery.project.bean;

import java.io.Serializable;

public class LotteryOrderNumberData implements Serializable{
	/**
	 * A fixed id lets older serialized forms still load after compatible changes; changing this
	 * value makes those forms fail to load.
	 */
	private static final long serialVersionUID = 754774770184207838L;
	private String lotterynumber;

    public String getLotterynumber() {
        return lotterynumber;
    }
    public void setLotterynumber(String lotterynumber) {
        this.lotterynumber = lotterynumber;
    }


}
