/*
 * Maps a code to a type name: "30" and "32" give Charge, "40" and "71" give Bill, and anything
 * else gives Purchase. A null code throws NullPointerException.
 */
package unnamed;

public class TransactionTypeMapper {
  public static String getTransactionType(String code) {
    String type = "Purchase";

    switch (code) {
      case "0":
        type = "Purchase";
        break;

      case "30":
        type = "Charge";
        break;

      case "32":
        type = "Charge";
        break;

      case "40":
        type = "Bill";
        break;

      case "71":
        type = "Bill";
        break;
    }

    return type;
  }
}
