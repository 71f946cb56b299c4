// Stand-in for the Baidu location SDK (com.baidu.location): one location fix. The device's position
// comes from system properties (baidu.location.latitude, .longitude, .city, .address, .cityCode,
// .district, .province, .street, .streetNumber); without latitude and longitude the fix is a failure.
package com.baidu.location;

public class BDLocation {
    /** A fix that was found (network location). */
    private static final int TypeNetWorkLocation = 161;
    /** No location could be found. */
    private static final int TypeCriteriaException = 62;

    /**
     * The two type constants above are private here, unlike the Baidu SDK, where BDLocation
     * exposes them as public fields.
     */
    private int locType = TypeCriteriaException;
    // The SDK reports this value for both coordinates when it has no fix.
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String city, addrStr, cityCode, district, province, street, streetNumber;

    /** Reads the device's position from the system properties; the address only when asked for. */
    static BDLocation fromSettings(boolean needAddress) {
        BDLocation location = new BDLocation();
        try {
            double lat = Double.parseDouble(System.getProperty("baidu.location.latitude"));
            double lon = Double.parseDouble(System.getProperty("baidu.location.longitude"));
            location.latitude = lat;
            location.longitude = lon;
            location.locType = TypeNetWorkLocation;
        } catch (NullPointerException | NumberFormatException e) {
            return location;
        }
        if (needAddress) {
            location.city = System.getProperty("baidu.location.city");
            location.addrStr = System.getProperty("baidu.location.address");
            location.cityCode = System.getProperty("baidu.location.cityCode");
            location.district = System.getProperty("baidu.location.district");
            location.province = System.getProperty("baidu.location.province");
            location.street = System.getProperty("baidu.location.street");
            location.streetNumber = System.getProperty("baidu.location.streetNumber");
        }
        return location;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getProvince() {
        return province;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
