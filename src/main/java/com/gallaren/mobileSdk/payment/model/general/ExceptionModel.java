/*
 * Describes an error as code, type, message and timestamp for Gson. It is made either directly
 * with the four-argument constructor or step by step with the nested Builder, whose build passes
 * its collected values to that constructor.
 */
package com.gallaren.mobileSdk.payment.model.general;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExceptionModel implements Serializable {

    @SerializedName("code")
    public Integer code;
    @SerializedName("type")
    public String type;

    @SerializedName("dateTime")
    public String dateTime;

    @SerializedName("message")
    public String message;

    public ExceptionModel() {
    }

    public ExceptionModel(int code,String type ,String message, String dateTime) {
        this.code = code;
        this.type = type;
        this.message = message;
        this.dateTime = dateTime;
    }

    /**
     * The Builder keeps code as a primitive int, so a build without setCode gives code 0 rather
     * than null, and setCode(null) throws NullPointerException when the value is unboxed.
     */
    public static class Builder {
        private int code;
        private String message = null;
        private String type;
        private String dateTime;

        public Builder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setDateTime(String dateTime) {
            this.dateTime = dateTime;
            return this;
        }

        /**
         * Calls add to the end, so addMessage("a") then addMessage("b") gives "ab"; if addMessage
         * is never called, the message stays null instead of empty.
         */
        public Builder addMessage(String text) {
            if (message == null)
                message = "";

            this.message += text;
            return this;
        }

        public ExceptionModel build() {
            return new ExceptionModel(code, type, message,dateTime);
        }
    }
}
