package com.lorvolia.gtlcp.utils;

/**
 * Result of the province/city/district dialog.
 */
public interface ChooseCityInterface {
    /** The chosen province, city and district names, in that order. */
    void sure(String[] clickCities);
}
