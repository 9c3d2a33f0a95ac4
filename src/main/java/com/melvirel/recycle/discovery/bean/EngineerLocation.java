package com.melvirel.recycle.discovery.bean;

/**
 * Put into Intents as "EngineerLocationInfo"; an engineer has the same fields as a store.
 */
public class EngineerLocation extends StoreLocation {
}
