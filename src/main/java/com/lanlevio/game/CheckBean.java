/*
 * Holds a reply whose one readable value, resultCode, sits nested under data.
 */
package com.lanlevio.game;

/**
 * 服务端发货通知的返回结果
 */
public class CheckBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private int resultCode;

        public int getResultCode() {
            return resultCode;
        }
    }
}
