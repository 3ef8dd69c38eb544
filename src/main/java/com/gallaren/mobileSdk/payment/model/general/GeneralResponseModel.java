/*
 * Receives score and totalScore from a response parsed by Gson; both are boxed Integers, so each
 * getter returns null when its key is missing from the response.
 */
package com.gallaren.mobileSdk.payment.model.general;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeneralResponseModel  implements Serializable {
    @SerializedName("score")
    public Integer score;
    @SerializedName("totalScore")
    public Integer totalScore;

    public Integer getScore() {
        return score;
    }

    public Integer getTotalScore() {
        return totalScore;
    }
}
