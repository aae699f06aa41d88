/*
 * Holds the list of gifts offered to a new user. Each entry is a DWealBean from the wealCenter
 * package. In the sample above there are eleven entries. The one whose gift is counted in 书豆 has
 * giftType 2, and the ten counted in 书币 have giftType 1.
 */
package com.evnetia.beenovel.bean.newUser;

import com.evnetia.beenovel.bean.wealCenter.DWealBean;

import java.io.Serializable;
import java.util.List;

public class DNewUserGiftBean implements Serializable {
    /**
     * giftList : [{"name":"每日获取阅读积分","desc":"每日登陆可得图标积分，累积可兑换豪礼","imgUrl":"","gift":"30书豆","giftType":2,"taskType":1},{"name":"第2天阅读奖励","desc":"阅读累积达成后可获得书币","imgUrl":"/static/static/0/new_gift/new_gift_one.png","gift":"1书币","giftType":1,"taskType":1},{"name":"第3天阅读奖励","desc":"阅读累积达成后可获得书币","imgUrl":"/static/static/0/new_gift/new_gift_two.png","gift":"2书币","giftType":1,"taskType":1},{"name":"第4天阅读奖励","desc":"阅读累积达成后可获得书币","imgUrl":"/static/static/0/new_gift/new_gift_three.png","gift":"3书币","giftType":1,"taskType":1},{"name":"第5天阅读奖励","desc":"阅读累积达成后可获得书币","imgUrl":"/static/static/0/new_gift/new_gift_four.png","gift":"4书币","giftType":1,"taskType":1},{"name":"第6天阅读奖励","desc":"阅读累积达成后可获得书币","imgUrl":"/static/static/0/new_gift/new_gift_five.png","gift":"5书币","giftType":1,"taskType":1},{"name":"第7天阅读奖励","desc":"阅读累积达成后可获得书币","imgUrl":"/static/static/0/new_gift/new_gift_one.png","gift":"6书币","giftType":1,"taskType":1},{"name":"第8天阅读奖励","desc":"阅读累积达成后可获得书币","imgUrl":"/static/static/0/new_gift/new_gift_two.png","gift":"7书币","giftType":1,"taskType":1},{"name":"第9天阅读奖励","desc":"阅读累积达成后可获得书币","imgUrl":"/static/static/0/new_gift/new_gift_three.png","gift":"8书币","giftType":1,"taskType":1},{"name":"第10天阅读奖励","desc":"阅读累积达成后可获得书币","imgUrl":"/static/static/0/new_gift/new_gift_four.png","gift":"9书币","giftType":1,"taskType":1},{"name":"第11天阅读奖励","desc":"阅读累积达成后可获得书币","imgUrl":"/static/static/0/new_gift/new_gift_five.png","gift":"10书币","giftType":1,"taskType":1}]
     */


    private static final long serialVersionUID = -849192778982662932L;
    /**
     * getGiftList returns this reference as set, or null if setGiftList was never called. Amounts
     * arrive as strings such as "1书币", so any numeric use needs parsing first.
     */
    private List<DWealBean> giftList;

    public List<DWealBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<DWealBean> giftList) {
        this.giftList = giftList;
    }
}
