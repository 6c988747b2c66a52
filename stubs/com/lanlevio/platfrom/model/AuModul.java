// Stand-in for the platform's player check answer: data.data holds the JSON text of the check.
package com.lanlevio.platfrom.model;

public class AuModul {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String data;

        public String getData() {
            return data;
        }
    }
}
