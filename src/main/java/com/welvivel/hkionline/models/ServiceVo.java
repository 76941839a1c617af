/*
 * Holds a service's code and name and packs them into a Parcel so the object can be passed between
 * Android components, with the CREATOR rebuilding it on the other side.
 */
package com.welvivel.hkionline.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceVo implements Parcelable {

    public String serviceCode;
    public String serviceName;

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Reads the two strings in the same order writeToParcel writes them, code first and then name;
     * swapping either side would put the name into serviceCode.
     */
    public ServiceVo(Parcel in) {
        serviceCode = in.readString();
        serviceName = in.readString();
    }

    public static final Creator<ServiceVo> CREATOR = new Creator<ServiceVo>() {
        @Override
        public ServiceVo createFromParcel(Parcel in) {
            return new ServiceVo(in);
        }

        @Override
        public ServiceVo[] newArray(int size) {
            return new ServiceVo[size];
        }
    };

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes sets the layout the Parcel constructor expects.
        dest.writeString(serviceCode);
        dest.writeString(serviceName);
    }
}
