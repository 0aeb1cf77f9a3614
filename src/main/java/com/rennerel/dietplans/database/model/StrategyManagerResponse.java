/*
 * Plain data holder for a string-keyed lookup of Strategy entries plus version text and boolean
 * flags, all kept as public mutable fields with no logic or validation.
 */
package com.rennerel.dietplans.database.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StrategyManagerResponse {
    /**
     * Starts as an empty map, so lookups return null rather than throwing until something
     * reassigns the field.
     */
    public Map<String, Strategy> strategyManager = new HashMap<>();
    public String ReviewVersion;
    public Boolean onboardPremium;
    public Boolean forceUpdate;
    public Boolean CustomRating;
    public ArrayList<Boolean> rating;

    // Inner class to represent a strategy
    public static class Strategy {
        public boolean active;
        public String strategyName;

        // Default constructor
        public Strategy() {
        }

        // Parameterized constructor to initialize fields directly
        public Strategy(String strategyName, boolean active) {
            this.strategyName = strategyName;
            this.active = active;
        }
    }
}
