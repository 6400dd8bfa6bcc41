/*
 * Decodes a four-letter ACRISS car code into string resource ids, one for each vehicle attribute.
 * A static block fills six SparseIntArray tables keyed by letter, and parse reads each position of
 * the code against them. The first letter picks the size and the second the body. The third letter
 * gives both transmission and drive, and the fourth gives both fuel and air conditioning. The
 * tables are built once when the class loads and are only read afterwards.
 */
package com.ixsatix.travel.utils;

import android.util.SparseIntArray;

import com.ixsatix.travel.R;

import java.util.Locale;

public final class AcrissCodes {
  /**
   * Keyed by the first letter and sized for its 18 entries. It is created here, ahead of the
   * static block below that fills it.
   */
  private static SparseIntArray sizeMap = new SparseIntArray(18);
  private static SparseIntArray fuelMap;
  private static SparseIntArray transmissionMap;
  private static SparseIntArray airConditioningMap;
  private static SparseIntArray driveMap;
  private static SparseIntArray bodyMap;

  static {
    sizeMap.put('M', R.string.Mini);
    sizeMap.put('N', R.string.mini_elite);

    sizeMap.put('E', R.string.Economy);
    sizeMap.put('H', R.string.CarRentals_CarType_Size_Economy_Elite);

    sizeMap.put('C', R.string.Compact);
    sizeMap.put('D', R.string.compact_elite);

    sizeMap.put('I', R.string.Intermediate);
    sizeMap.put('J', R.string.intermediate_elite);

    sizeMap.put('S', R.string.Standard);
    sizeMap.put('R', R.string.standard_elite);

    sizeMap.put('F', R.string.Fullsize);
    sizeMap.put('G', R.string.fullsize_elite);

    sizeMap.put('P', R.string.Premium);
    sizeMap.put('U', R.string.premium_elite);

    sizeMap.put('L', R.string.Luxury);
    sizeMap.put('W', R.string.luxury_elite);

    sizeMap.put('O', R.string.Oversize);
    sizeMap.put('X', R.string.CarRentals_CarType_Size_Special);

    // Second-letter table, with 22 entries to match its initial capacity.
    bodyMap = new SparseIntArray(22);
    bodyMap.put('B', R.string._2_3_door);
    bodyMap.put('C', R.string._2_4_door);
    bodyMap.put('D', R.string._4_5_door);
    bodyMap.put('W', R.string.wagon_estate);
    bodyMap.put('V', R.string.passenger_van);
    bodyMap.put('L', R.string.Limousine);
    bodyMap.put('S', R.string.Sport);
    bodyMap.put('T', R.string.Convertible);
    bodyMap.put('F', R.string.SUV);
    bodyMap.put('J', R.string.open_air_all_terrain);
    bodyMap.put('X', R.string.CarRentals_CarType_Size_Special);
    bodyMap.put('P', R.string.pickup_regular_cab);
    bodyMap.put('Q', R.string.pickup_extended_cab);
    bodyMap.put('Z', R.string.CarRentals_CarType_Doors_Special_Offer_Car);
    bodyMap.put('E', R.string.Coupe);
    bodyMap.put('M', R.string.Monospace);
    bodyMap.put('R', R.string.Recreational);
    bodyMap.put('H', R.string.motor_home);
    bodyMap.put('Y', R.string._2_wheel_vehicle);
    bodyMap.put('N', R.string.Roadster);
    bodyMap.put('G', R.string.Crossover);
    bodyMap.put('K', R.string.commercial_van_truck);

    // Third-letter codes carry two attributes. M, N and C mean manual, and A, B and D mean
    // automatic. driveMap reads the same letters in pairs for drive, so 'N' gives Manual with 4WD.
    transmissionMap = new SparseIntArray(6);
    putCodes(transmissionMap, R.string.Manual, 'M', 'N', 'C');
    putCodes(transmissionMap, R.string.Automatic, 'A', 'B', 'D');

    driveMap = new SparseIntArray(6);
    putCodes(driveMap, R.string.unspecified, 'M', 'A');
    putCodes(driveMap, R.string._4WD, 'N', 'B');
    putCodes(driveMap, R.string.AWD, 'C', 'D');

    // Fourth-letter codes come in pairs for each fuel. The first letter of each pair is also
    // listed as air conditioning Yes below, and the second as No, so all 18 letters resolve both
    // fields.
    fuelMap = new SparseIntArray(18);
    putCodes(fuelMap, R.string.unspecified, 'R', 'N');
    putCodes(fuelMap, R.string.Diesel, 'D', 'Q');
    putCodes(fuelMap, R.string.Hybrid, 'H', 'I');
    putCodes(fuelMap, R.string.Electric, 'E', 'C');
    putCodes(fuelMap, R.string.lpg_gas, 'L', 'S');
    putCodes(fuelMap, R.string.Hydrogen, 'A', 'B');
    putCodes(fuelMap, R.string.multi_fuel, 'M', 'F');
    putCodes(fuelMap, R.string.Petrol, 'V', 'Z');
    putCodes(fuelMap, R.string.CarRentals_CarType_Fuel_Ethanol, 'U', 'X');

    airConditioningMap = new SparseIntArray(18);
    putCodes(airConditioningMap, R.string.Yes, 'R', 'D', 'H', 'E', 'L', 'A', 'M', 'V', 'U');
    putCodes(airConditioningMap, R.string.No, 'N', 'Q', 'I', 'C', 'S', 'B', 'F', 'Z', 'X');
  }

  public static EdgeInsets parse(String acriss) {
    // Any field that no lookup sets keeps the value given by this constructor, so input that is
    // rejected returns it unchanged.
    EdgeInsets result = new EdgeInsets(R.string.unknown);

    if (acriss == null || acriss.length() != 4) {
      return result;
    }

    // Upper-casing lets lowercase input match the uppercase keys, and a fixed locale keeps the
    // result independent of the device language.
    acriss = acriss.toUpperCase(Locale.UK);
    if (acriss.startsWith("A")) { // codes starting with 'A' are not described
      return result;
    }

    // Example: "CDMR" gives Compact, 4-5 door, Manual, unspecified drive, unspecified fuel and air
    // conditioning Yes.
    char firstCode = acriss.charAt(0);
    // SparseIntArray.get returns 0 for a missing key, so the indexOfKey check leaves the field at
    // its default instead of writing 0.
    if (sizeMap.indexOfKey(firstCode) >= 0) {
      result.top = sizeMap.get(firstCode);
    }

    char secondCode = acriss.charAt(1);
    if (bodyMap.indexOfKey(secondCode) >= 0) {
      result.bottom = bodyMap.get(secondCode);
    }

    // The same letter is looked up in two tables, so 'B' sets left to Automatic and right to 4WD.
    char thirdCode = acriss.charAt(2);
    if (transmissionMap.indexOfKey(thirdCode) >= 0) {
      result.left = transmissionMap.get(thirdCode);
    }

    if (driveMap.indexOfKey(thirdCode) >= 0) {
      result.right = driveMap.get(thirdCode);
    }

    char fourthCode = acriss.charAt(3);
    if (fuelMap.indexOfKey(fourthCode) >= 0) {
      result.start = fuelMap.get(fourthCode);
    }

    if (airConditioningMap.indexOfKey(fourthCode) >= 0) {
      result.end = airConditioningMap.get(fourthCode);
    }

    return result;
  }

  /**
   * Maps every key to the same value, and the char arguments widen to int to match the keys put
   * directly above. A later put on the same key overwrites the earlier one, and a null map or an
   * empty key list does nothing.
   */
  private static void putCodes(SparseIntArray map, int value, int... keys) {
    if (map != null && keys.length > 0) {
      for (int key : keys) {
        map.put(key, value);
      }
    }
  }
}
