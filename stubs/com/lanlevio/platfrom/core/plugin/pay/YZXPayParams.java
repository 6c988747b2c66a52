// Stand-in for the platform's pay parameters: the product and the order that the game's server makes.
package com.lanlevio.platfrom.core.plugin.pay;

public class YZXPayParams {

    private String tradecode;
    private String orderID;

    public String getTradecode() {
        return tradecode;
    }

    public void setTradecode(String tradecode) {
        this.tradecode = tradecode;
    }

    public String onPayOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
