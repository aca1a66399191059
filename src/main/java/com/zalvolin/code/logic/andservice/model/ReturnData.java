/*
 * Carries a call outcome as a success flag, an error code and message, and an untyped payload,
 * readable by fastjson through the annotated keys and passed between Android components as a
 * Parcelable. Public fields and setters write the same state. writeToParcel and the Parcel
 * constructor must stay in step, and CREATOR rebuilds instances through that constructor.
 */
package com.zalvolin.code.logic.andservice.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Result wrapper whose public fields are bound to response keys by the JSONField annotations; only
 * success, errorCode and errorMsg survive parcelling.
 */
public class ReturnData implements Parcelable {

	@JSONField(name = "isSuccess")
	public boolean success;
	
	@JSONField(name = "errorCode")
	public int errorCode;
	
	@JSONField(name = "errorMsg")
	public String errorMsg;
	
	@JSONField(name = "data")
	public Object data;
	
	public ReturnData() {}

	public void setData(Object data) {
		this.data = data;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stored as one byte, 1 or 0; the reader takes any nonzero byte as true.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMsg);
    }

    public ReturnData(Parcel in) {
        // Reads follow writeToParcel's order of byte, int, string; changing either side alone
        // shifts every later value.
        this.success = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.errorMsg = in.readString();
    }

    public static final Creator<ReturnData> CREATOR = new Creator<ReturnData>() {
        @Override
        public ReturnData createFromParcel(Parcel source) {
            return new ReturnData(source);
        }

        @Override
        public ReturnData[] newArray(int size) {
            return new ReturnData[size];
        }
    };
}
