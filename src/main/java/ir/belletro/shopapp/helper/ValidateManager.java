/*
 * Checks a 10-digit identity number against its check digit. Digits one to nine are weighted 10
 * down to 2 and summed, and the remainder mod 11 decides what the tenth digit must be. Ten repeats
 * of one digit are rejected before the sum is taken.
 */
package ir.belletro.shopapp.helper;

public class ValidateManager {
    public static boolean validateNationalId(String nationalId){
        // Other lengths and the repeated-digit strings return false without the checksum, and null
        // throws at length(). Repeats can pass the sum: 1111111111 sums to 54, remainder 10, which
        // needs check digit 1.
        if(nationalId.length() == 10 &&
                !nationalId.equals("1111111111") &&
                !nationalId.equals("2222222222") &&
                !nationalId.equals("3333333333") &&
                !nationalId.equals("4444444444") &&
                !nationalId.equals("5555555555") &&
                !nationalId.equals("6666666666") &&
                !nationalId.equals("7777777777") &&
                !nationalId.equals("8888888888") &&
                !nationalId.equals("9999999999") &&
                !nationalId.equals("0000000000")) {
            // A non-digit character makes Integer.parseInt throw NumberFormatException instead of
            // returning false.
            int lastDigit = Integer.parseInt(Character.toString(nationalId.charAt(9)));
            int firstNum   = Integer.parseInt(Character.toString(nationalId.charAt(0)));
            int sum =
                    firstNum * 10 +
                            Integer.parseInt(Character.toString(nationalId.charAt(1))) *9 +
                            Integer.parseInt(Character.toString(nationalId.charAt(2))) *8 +
                            Integer.parseInt(Character.toString(nationalId.charAt(3))) *7 +
                            Integer.parseInt(Character.toString(nationalId.charAt(4))) *6 +
                            Integer.parseInt(Character.toString(nationalId.charAt(5))) *5 +
                            Integer.parseInt(Character.toString(nationalId.charAt(6))) *4 +
                            Integer.parseInt(Character.toString(nationalId.charAt(7))) *3 +
                            Integer.parseInt(Character.toString(nationalId.charAt(8))) *2;
            int modNumber = sum - (11*(sum/11));
            // Remainders 0 and 1 require the tenth digit to equal the remainder, and a larger
            // remainder r requires 11 - r, e.g. a sum of 134 leaves 2 and needs check digit 9.
            if(modNumber ==0){
                if(modNumber ==lastDigit){
                    return true ;
                }
            }else if(modNumber ==1) {
                if(lastDigit ==1){
                    return true ;
                }
            }else if ((modNumber >1) & (lastDigit ==11-modNumber)) {
                return true ;
            }
        }
        return false;
    }
}
