package unnamed;

/**
 * Asks the server whether a newer app or Scratch resource version is published for this device.
 */
public class VersionRequest {
    /**
     * There are only setters; whatever serializes the request reads the fields, and an unset one
     * stays null.
     */
    private String model;
    private String deviceId;
    /** "app" or "scratch". */
    private String appType;
    /**
     * Latitude and longitude are kept as text, not numbers, so pass them already formatted.
     */
    private String latitude;
    private String longitude;
    private String channel;
    private String osVersion;
    /** The version the device has; left out for the app. */
    private String version;

    public void setModel(String model) {
        this.model = model;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
