package com.pelvatia.financeclient.bean;

/**
 * The latest app version, the payload of getVersionInfo; NewVersionUtil reads it.
 */
public class VersionInfo {
}
