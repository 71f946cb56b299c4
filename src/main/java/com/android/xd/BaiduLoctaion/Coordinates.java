/*
 * Holds one location's latitude, longitude and address parts as a serializable value that other
 * classes fill through setters and read back.
 */
package com.android.xd.BaiduLoctaion;

import java.io.Serializable;

public class Coordinates implements Serializable {
	/**
	 * The defaults of 0.0 and empty strings mean an unfilled object reads as zero coordinates and
	 * blank text instead of null.
	 */
	private Double _Lat = 0.0;
	private Double _Lon = 0.0;
	private String _City = "";
	private String _AddrStr = "";
	private String _CityCode = "";
	private String _District = "";
	private String _Province = "";
	private String _Street = "";
	private String _StreetNumber = "";
	
	
	public String get_AddrStr() {
		return _AddrStr;
	}
	public void set_AddrStr(String _AddrStr) {
		this._AddrStr = _AddrStr;
	}
	public String get_AddrStr2() {
		// Joins the three parts with no separator; a part that was set to null through its setter
		// appears as the text null.
		return  _Province +_City+_District;
	}
	public Double get_Lat() {
		return _Lat;
	}
	public void set_Lat(Double _Lat) {
		this._Lat = _Lat;
	}
	public Double get_Lon() {
		return _Lon;
	}
	public void set_Lon(Double _Lon) {
		this._Lon = _Lon;
	}
	public String get_City() {
		return _City;
	}
	public void set_City(String _City) {
		this._City = _City;
	}
	public String get_CityCode() {
		return _CityCode;
	}
	public void set_CityCode(String _CityCode) {
		this._CityCode = _CityCode;
	}
	public String get_District() {
		return _District;
	}
	public void set_District(String _District) {
		this._District = _District;
	}
	public String get_Province() {
		return _Province;
	}
	public void set_Province(String _Province) {
		this._Province = _Province;
	}
	public String get_Street() {
		return _Street;
	}
	public void set_Street(String _Street) {
		this._Street = _Street;
	}
	public String get_StreetNumber() {
		return _StreetNumber;
	}
	public void set_StreetNumber(String _StreetNumber) {
		this._StreetNumber = _StreetNumber;
	}

	
	

}
