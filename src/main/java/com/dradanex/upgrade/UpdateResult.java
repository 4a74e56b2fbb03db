/*
 * Parcelable value object for an update-check result, passed to NewVersionActivity as an intent
 * extra. writeToParcel and the Parcel constructor write and read the same six fields in the same
 * order, and they must stay in step: a new field has to be added to both at the same position.
 */
package com.dradanex.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateResult implements Parcelable {

    public String downloadUrl;
    /**
     * NewVersionActivity treats 1 as a forced update (close hidden, back blocked); any other value
     * allows dismissal.
     */
    public int force_update;
    public String latestVersion;
    public String description;
    public int channelId;
    public int id;

    /**
     * Leaves the strings null and the ints 0, which reads as a non-forced update.
     */
    public UpdateResult() {

    }


    public static final Creator<UpdateResult> CREATOR = new Creator<UpdateResult>() {
        @Override
        public UpdateResult createFromParcel(Parcel in) {
            return new UpdateResult(in);
        }

        @Override
        public UpdateResult[] newArray(int size) {
            return new UpdateResult[size];
        }
    };

    public String getDesc() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getForceUpdate() {
        return force_update;
    }

    public String getLatestVersion() {
        return latestVersion;
    }


    public void setDesc(String desc) {
        this.description = desc;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForceUpdate(int forceUpdate) {
        this.force_update = forceUpdate;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadUrl);
        dest.writeInt(force_update);
        dest.writeString(latestVersion);
        dest.writeString(description);
        dest.writeInt(channelId);
        dest.writeInt(id);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a mismatch would shift every
     * later value.
     */
    public UpdateResult(Parcel in) {
        downloadUrl = in.readString();
        force_update = in.readInt();
        latestVersion = in.readString();
        description = in.readString();
        channelId = in.readInt();
        id = in.readInt();
    }
}
