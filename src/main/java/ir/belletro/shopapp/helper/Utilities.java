/*
 * Converts Gregorian dates to the Persian solar calendar by day-of-year arithmetic, through the
 * inner class PersianCalendar. Each constructor runs one conversion, of now, of a Date or of a
 * date-time string. It fills the public fields with the Persian and Gregorian parts, the week day,
 * the Persian month and week day names, and a "y/m/d" string. The accessor methods never read the
 * instance they are called on: they build a fresh PersianCalendar on a new Utilities, read a Date,
 * or split a slash-separated string. PersianCalendar is a non-static inner class, so it is created
 * as new Utilities().new PersianCalendar(...).
 */
package ir.belletro.shopapp.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Has no fields or methods of its own; an instance only serves as the enclosing object that
 * PersianCalendar needs.
 */
public class Utilities {

    /**
     * کلاس تاریخ شمسی
     *
     */
    public class PersianCalendar {
        /**
         * Converted Persian year, month 1 to 12 and day, copied from the working fields at the end
         * of each conversion.
         */
        public int PersianYear;
        public int PersianMonth;
        public int PersianDay;
        /**
         * Gregorian year, month 1 to 12 and day of month of the converted moment, read in the
         * device's default time zone.
         */
        public int LatinYear;
        public int LatinMonth;
        public int LatinDay;
        /**
         * Date.getDay value, 0 for Sunday through 6 for Saturday.
         */
        public int WeekOfDay;
        public String strWeekDay = "";
        public String strMonth = "";
        /**
         * Unpadded "year/month/day", e.g. "1402/1/1" for 21 March 2023.
         */
        public String PersianDate;
        /**
         * Working fields of the conversion, also read directly by the accessor methods;
         * persianDayOfMonth first holds the Gregorian day of the year and is reduced step by step
         * to the Persian day of month.
         */
        int persianYearNumber;
        int persianMonthNumber;
        int persianDayOfMonth;

        /**
         * آبجکت تاریخ شمسی
         */
        public PersianCalendar() {
            // Takes the moment of construction; the fields then stay fixed and do not follow the
            // clock.
            Date currentDate = new Date();
            computeFromDate(currentDate);
        }

        /**
         * آنالیز تاریخ میلادی
         *
         * @param ldate تاریخ میلادی
         */
        public PersianCalendar(Date ldate) {
            // A null ldate throws NullPointerException at the first getter call.
            computeFromDate(ldate);
        }

        /**
         * آنالیز تاریخ میلادی
         *
         * @param ldate تاریخ میلادی
         */
        public PersianCalendar(String ldate) {
            // Expects "yyyy-MM-dd HH:mm:ss". Text that fails to parse throws
            // IllegalArgumentException.
            computeFromString(ldate);
        }


        /**
         * آنالیز آبجکت تاریخ
         *
         * @param ldate آبجکت تاریخ میلادی
         */
        private void computeFromDate(Date ldate) {
            // The deprecated getters count years from 1900 and months from 0 and use the default
            // time zone, so 21 March 2023 gives year 2023, month 3, day 21.
            int year = 1900 + ldate.getYear();
            int month = 1 + ldate.getMonth();
            int day = ldate.getDate();


            // 0 for Sunday through 6 for Saturday, used for WeekOfDay and the name switch at the
            // end.
            int weekDay = ldate.getDay();


            LatinYear = ldate.getYear() + 1900;
            LatinMonth = ldate.getMonth() + 1;
            LatinDay = ldate.getDate();

            // days before each Gregorian month (common year / leap year)
            int daysBeforeMonth[] = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304,
                    334};
            // From March on each entry is one more than in the common table, to account for 29
            // February.
            int daysBeforeMonthLeap[] = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305,
                    335};

            WeekOfDay = weekDay;

            // A year divisible by 4 is taken as a Gregorian leap year and uses daysBeforeMonthLeap. The sum is
            // the day of the year, e.g. 21 March 2023 gives 59 + 21 = 80.
            if ((year % 4) != 0) {
                persianDayOfMonth = daysBeforeMonth[month - 1] + day;
                // Up to day 79, which is 20 March in a common year, the date lies in months 10 to
                // 12 of the previous Persian year; this branch rebuilds them by adding an offset
                // and splitting into 30-day months.
                if (persianDayOfMonth <= 79) {
                    // From 1997 on, years with year % 4 == 1 add 11 instead of 10, e.g. 1 January
                    // 2025 gives 1 + 11 = 12, so month 10 day 12.
                    if (year > 1996) {
                        if ((year % 4) == 1)
                            persianDayOfMonth = persianDayOfMonth + 11;
                        else
                            persianDayOfMonth = persianDayOfMonth + 10;
                    } else
                        persianDayOfMonth = persianDayOfMonth + 10;
                    // E.g. 1 January 2023: 1 + 10 = 11 gives month 10 + 0 = 10, day 11. A multiple
                    // of 30 takes the else branch, so 20 January 2023 (20 + 10 = 30) gives month
                    // 10 day 30 rather than month 11 day 0.
                    if (persianDayOfMonth % 30 != 0) {
                        persianMonthNumber = 10 + (persianDayOfMonth / 30);
                        persianDayOfMonth = persianDayOfMonth % 30;
                    } else {
                        persianMonthNumber = 9 + (persianDayOfMonth / 30);
                        persianDayOfMonth = 30;
                    }
                    // Before the Persian new year the Persian year is the Gregorian year less 622,
                    // e.g. 2023 gives 1401.
                    year -= 622;
                } else {
                    // Continuing the 21 March 2023 example, 80 - 79 = 1 is Persian day 1 of month
                    // 1.
                    persianDayOfMonth = persianDayOfMonth - 79;
                    // Persian days 1 to 186 fill six 31-day months, and later days count in 30-day
                    // months from month 7. E.g. 23 September 2023: 243 + 23 - 79 = 187, less 186
                    // is 1, so month 7 day 1.
                    if (persianDayOfMonth > 186) {
                        persianDayOfMonth = persianDayOfMonth - 186;
                        if (persianDayOfMonth % 30 != 0) {
                            persianMonthNumber = 7 + (persianDayOfMonth / 30);
                            persianDayOfMonth = persianDayOfMonth % 30;
                        } else {
                            persianMonthNumber = 6 + (persianDayOfMonth / 30);
                            persianDayOfMonth = 30;
                        }
                    } else {
                        // A multiple of 31 is the last day of a month rather than day 0, e.g. 31
                        // gives month 1 day 31 and 186 gives month 6 day 31.
                        if (persianDayOfMonth % 31 == 0) {
                            persianMonthNumber = persianDayOfMonth / 31;
                            persianDayOfMonth = 31;
                        } else {
                            persianMonthNumber = 1 + (persianDayOfMonth / 31);
                            persianDayOfMonth = (persianDayOfMonth % 31);
                        }
                    }

                    // From the Persian new year on, the year is the Gregorian year less 621, e.g.
                    // 2023 gives 1402.
                    year -= 621;
                }
            } else {
                // The split point below is day 80 for years before 1996 and day 79 from 1996 on;
                // the offset before it is 10 in both cases.
                persianDayOfMonth = daysBeforeMonthLeap[month - 1] + day;
                // Of the two elses below, the first pairs with the day test and the second with
                // year < 1996, so years from 1996 on reach the else-if on day 79.
                if (year < 1996)
                    if (persianDayOfMonth <= 80) {
                        // E.g. 20 March 1992: 60 + 20 = 80 stays here, and 80 + 10 = 90 is a
                        // multiple of 30, which gives month 12 day 30 of year 1370.
                        persianDayOfMonth = persianDayOfMonth + 10;
                        if (persianDayOfMonth % 30 != 0) {
                            persianMonthNumber = 10 + (persianDayOfMonth / 30);
                            persianDayOfMonth = persianDayOfMonth % 30;
                        } else {
                            persianMonthNumber = 9 + (persianDayOfMonth / 30);
                            persianDayOfMonth = 30;
                        }
                        year -= 622;
                    } else {
                        // Day 81, which is 21 March in these years, becomes Persian day 1, e.g. 21
                        // March 1992 gives 1371/1/1.
                        persianDayOfMonth -= 80;
                        if (persianDayOfMonth > 186) {
                            persianDayOfMonth -= 186;
                            if (persianDayOfMonth % 30 != 0) {
                                persianMonthNumber = 7 + (persianDayOfMonth / 30);
                                persianDayOfMonth = persianDayOfMonth % 30;
                            } else {
                                persianMonthNumber = 6 + (persianDayOfMonth / 30);
                                persianDayOfMonth = 30;
                            }
                        } else {
                            if (persianDayOfMonth % 31 == 0) {
                                persianMonthNumber = persianDayOfMonth / 31;
                                persianDayOfMonth = 31;
                            } else {
                                persianMonthNumber = 1 + (persianDayOfMonth / 31);
                                persianDayOfMonth = (persianDayOfMonth % 31);
                            }
                        }
                        year -= 621;
                    }
                else if (persianDayOfMonth <= 79) {
                    // E.g. 1 January 2024: 1 + 10 = 11 gives month 10 day 11 of year 1402.
                    persianDayOfMonth = persianDayOfMonth + 10;
                    if (persianDayOfMonth % 30 != 0) {
                        persianMonthNumber = 10 + (persianDayOfMonth / 30);
                        persianDayOfMonth = persianDayOfMonth % 30;
                    } else {
                        persianMonthNumber = 9 + (persianDayOfMonth / 30);
                        persianDayOfMonth = 30;
                    }
                    year -= 622;
                } else {
                    // E.g. 20 March 2024: 60 + 20 - 79 = 1 gives month 1 day 1 of year 1403.
                    persianDayOfMonth = persianDayOfMonth - 79;
                    if (persianDayOfMonth > 186) {
                        persianDayOfMonth = persianDayOfMonth - 186;
                        if (persianDayOfMonth % 30 != 0) {
                            persianMonthNumber = 7 + (persianDayOfMonth / 30);
                            persianDayOfMonth = persianDayOfMonth % 30;
                        } else {
                            persianMonthNumber = 6 + (persianDayOfMonth / 30);
                            persianDayOfMonth = 30;
                        }
                    } else {
                        if (persianDayOfMonth % 31 == 0) {
                            persianMonthNumber = persianDayOfMonth / 31;
                            persianDayOfMonth = 31;
                        } else {
                            persianMonthNumber = 1 + (persianDayOfMonth / 31);
                            persianDayOfMonth = (persianDayOfMonth % 31);
                        }
                    }

                    year -= 621;
                }
            }
            // Every branch has subtracted 622 or 621, so year now holds the Persian year.
            persianYearNumber = year;


            // The public copies are set only here, after all branches, so they match the working
            // fields.
            PersianMonth = persianMonthNumber;
            PersianYear = persianYearNumber;
            PersianDay = persianDayOfMonth;
            PersianDate = PersianYear + "/" + PersianMonth + "/" + PersianDay;


            // set the string value of Persian month
            switch (persianMonthNumber) {
                // Only months 1 to 12 come out of the branches above, at most month 10 after the
                // new year and 10 to 12 before it, so each conversion sets a month name.
                case 1:
                    strMonth = "فروردين";
                    break;
                case 2:
                    strMonth = "ارديبهشت";
                    break;
                case 3:
                    strMonth = "خرداد";
                    break;
                case 4:
                    strMonth = "تير";
                    break;
                case 5:
                    strMonth = "مرداد";
                    break;
                case 6:
                    strMonth = "شهريور";
                    break;
                case 7:
                    strMonth = "مهر";
                    break;
                case 8:
                    strMonth = "آبان";
                    break;
                case 9:
                    strMonth = "آذر";
                    break;
                case 10:
                    strMonth = "دي";
                    break;
                case 11:
                    strMonth = "بهمن";
                    break;
                case 12:
                    strMonth = "اسفند";
                    break;
            }

            // set the week day
            switch (weekDay) {
                // Date.getDay counts from Sunday, so case 0 holds the Persian name for Sunday and
                // case 6 the name for Saturday.
                case 0:
                    strWeekDay = "يکشنبه";
                    break;
                case 1:
                    strWeekDay = "دوشنبه";
                    break;
                case 2:
                    strWeekDay = "سه شنبه";
                    break;
                case 3:
                    strWeekDay = "چهارشنبه";
                    break;
                case 4:
                    strWeekDay = "پنج شنبه";
                    break;
                case 5:
                    strWeekDay = "جمعه";
                    break;
                case 6:
                    strWeekDay = "شنبه";
                    break;
            }
            WeekOfDay = weekDay;


        }

        /**
         * آنالیز تاریخ رشته میلادی
         *
         * @param ldate تاریخ رشته میلادی
         */
        @SuppressWarnings("deprecation")
        private void computeFromString(String ldate) {
            Date myDate = new Date();
            // Needs dashes, a space and a time part. Date-only text such as "2023-03-21" fails and
            // throws. Parsing is lenient by default, so month 13 rolls into the next year.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The parse exception is wrapped, with the input text as the message of the
            // IllegalArgumentException.
            try {
                myDate = formatter.parse(ldate);
            } catch (ParseException e) {
                throw new IllegalArgumentException(ldate, e);
            }
            // From here the conversion repeats computeFromDate step for step on the parsed Date,
            // so a change to one must be made in the other too.
            int year = 1900 + myDate.getYear();
            int month = 1 + myDate.getMonth();
            int day = myDate.getDate();

            int weekDay = myDate.getDay();


            LatinYear = myDate.getYear() + 1900;
            LatinMonth = myDate.getMonth() + 1;
            LatinDay = myDate.getDate();


            // days before each Gregorian month (common year / leap year)
            int daysBeforeMonth[] = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304,
                    334};
            int daysBeforeMonthLeap[] = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305,
                    335};

            WeekOfDay = weekDay;

            if ((year % 4) != 0) {
                persianDayOfMonth = daysBeforeMonth[month - 1] + day;
                // E.g. 20 March 2023: 59 + 20 = 79 stays here, and 79 + 10 = 89 gives month 12 day
                // 29 of year 1401.
                if (persianDayOfMonth <= 79) {
                    if (year > 1996) {
                        if ((year % 4) == 1)
                            persianDayOfMonth = persianDayOfMonth + 11;
                        else
                            persianDayOfMonth = persianDayOfMonth + 10;
                    } else
                        persianDayOfMonth = persianDayOfMonth + 10;
                    if (persianDayOfMonth % 30 != 0) {
                        persianMonthNumber = 10 + (persianDayOfMonth / 30);
                        persianDayOfMonth = persianDayOfMonth % 30;
                    } else {
                        persianMonthNumber = 9 + (persianDayOfMonth / 30);
                        persianDayOfMonth = 30;
                    }
                    year -= 622;
                } else {
                    persianDayOfMonth = persianDayOfMonth - 79;
                    // E.g. 31 December 2023: 334 + 31 - 79 = 286, less 186 is 100, which gives
                    // month 7 + 3 = 10, day 10.
                    if (persianDayOfMonth > 186) {
                        persianDayOfMonth = persianDayOfMonth - 186;
                        if (persianDayOfMonth % 30 != 0) {
                            persianMonthNumber = 7 + (persianDayOfMonth / 30);
                            persianDayOfMonth = persianDayOfMonth % 30;
                        } else {
                            persianMonthNumber = 6 + (persianDayOfMonth / 30);
                            persianDayOfMonth = 30;
                        }
                    } else {
                        // E.g. 20 April 2023: 90 + 20 - 79 = 31, a multiple of 31, gives month 1
                        // day 31.
                        if (persianDayOfMonth % 31 == 0) {
                            persianMonthNumber = persianDayOfMonth / 31;
                            persianDayOfMonth = 31;
                        } else {
                            persianMonthNumber = 1 + (persianDayOfMonth / 31);
                            persianDayOfMonth = (persianDayOfMonth % 31);
                        }
                    }

                    year -= 621;
                }
            } else {
                persianDayOfMonth = daysBeforeMonthLeap[month - 1] + day;
                // The elses pair as in computeFromDate: the first goes with the day-80 test and
                // the second with year < 1996.
                if (year < 1996)
                    if (persianDayOfMonth <= 80) {
                        persianDayOfMonth = persianDayOfMonth + 10;
                        if (persianDayOfMonth % 30 != 0) {
                            persianMonthNumber = 10 + (persianDayOfMonth / 30);
                            persianDayOfMonth = persianDayOfMonth % 30;
                        } else {
                            persianMonthNumber = 9 + (persianDayOfMonth / 30);
                            persianDayOfMonth = 30;
                        }
                        year -= 622;
                    } else {
                        persianDayOfMonth -= 80;
                        if (persianDayOfMonth > 186) {
                            persianDayOfMonth -= 186;
                            if (persianDayOfMonth % 30 != 0) {
                                persianMonthNumber = 7 + (persianDayOfMonth / 30);
                                persianDayOfMonth = persianDayOfMonth % 30;
                            } else {
                                persianMonthNumber = 6 + (persianDayOfMonth / 30);
                                persianDayOfMonth = 30;
                            }
                        } else {
                            if (persianDayOfMonth % 31 == 0) {
                                persianMonthNumber = persianDayOfMonth / 31;
                                persianDayOfMonth = 31;
                            } else {
                                persianMonthNumber = 1 + (persianDayOfMonth / 31);
                                persianDayOfMonth = (persianDayOfMonth % 31);
                            }
                        }
                        year -= 621;
                    }
                else if (persianDayOfMonth <= 79) {
                    // E.g. 20 January 2024: 20 + 10 = 30 is a multiple of 30, which gives month 10
                    // day 30 of year 1402.
                    persianDayOfMonth = persianDayOfMonth + 10;
                    if (persianDayOfMonth % 30 != 0) {
                        persianMonthNumber = 10 + (persianDayOfMonth / 30);
                        persianDayOfMonth = persianDayOfMonth % 30;
                    } else {
                        persianMonthNumber = 9 + (persianDayOfMonth / 30);
                        persianDayOfMonth = 30;
                    }
                    year -= 622;
                } else {
                    // E.g. 22 September 2024: 244 + 22 - 79 = 187 passes 186 and gives month 7 day
                    // 1, while 21 September gives 186, which is month 6 day 31.
                    persianDayOfMonth = persianDayOfMonth - 79;
                    if (persianDayOfMonth > 186) {
                        persianDayOfMonth = persianDayOfMonth - 186;
                        if (persianDayOfMonth % 30 != 0) {
                            persianMonthNumber = 7 + (persianDayOfMonth / 30);
                            persianDayOfMonth = persianDayOfMonth % 30;
                        } else {
                            persianMonthNumber = 6 + (persianDayOfMonth / 30);
                            persianDayOfMonth = 30;
                        }
                    } else {
                        if (persianDayOfMonth % 31 == 0) {
                            persianMonthNumber = persianDayOfMonth / 31;
                            persianDayOfMonth = 31;
                        } else {
                            persianMonthNumber = 1 + (persianDayOfMonth / 31);
                            persianDayOfMonth = (persianDayOfMonth % 31);
                        }
                    }

                    year -= 621;
                }
            }
            persianYearNumber = year;


            PersianMonth = persianMonthNumber;
            PersianYear = persianYearNumber;
            PersianDay = persianDayOfMonth;
            PersianDate = PersianYear + "/" + PersianMonth + "/" + PersianDay;


            // set the string value of Persian month
            switch (persianMonthNumber) {
                case 1:
                    strMonth = "فروردين";
                    break;
                case 2:
                    strMonth = "ارديبهشت";
                    break;
                case 3:
                    strMonth = "خرداد";
                    break;
                case 4:
                    strMonth = "تير";
                    break;
                case 5:
                    strMonth = "مرداد";
                    break;
                case 6:
                    strMonth = "شهريور";
                    break;
                case 7:
                    strMonth = "مهر";
                    break;
                case 8:
                    strMonth = "آبان";
                    break;
                case 9:
                    strMonth = "آذر";
                    break;
                case 10:
                    strMonth = "دي";
                    break;
                case 11:
                    strMonth = "بهمن";
                    break;
                case 12:
                    strMonth = "اسفند";
                    break;
            }

            // set the week day
            switch (weekDay) {
                case 0:
                    strWeekDay = "يکشنبه";
                    break;
                case 1:
                    strWeekDay = "دوشنبه";
                    break;
                case 2:
                    strWeekDay = "سه شنبه";
                    break;
                case 3:
                    strWeekDay = "چهارشنبه";
                    break;
                case 4:
                    strWeekDay = "پنج شنبه";
                    break;
                case 5:
                    strWeekDay = "جمعه";
                    break;
                case 6:
                    strWeekDay = "شنبه";
                    break;
            }
            WeekOfDay = weekDay;


        }

        /**
         * دریافت تاریخ شمسی جاری
         *
         * @return رشته شمسی
         */
        public String getCurrentPersianDate() {


            // %02d pads month and day to two digits, so the result reads "1402/01/05" where the
            // PersianDate field reads "1402/1/5"; passing a locale keeps the device's default
            // locale out of the formatting.
            Locale locale = new Locale("en_US");

            // A new outer instance is needed to create the non-static inner PersianCalendar, which
            // converts the moment of this call, not the moment this instance was built.
            Utilities t = new Utilities();
            PersianCalendar persianCalendar = t.new PersianCalendar();
            String wMonth = String.format(locale, "%02d", persianCalendar.persianMonthNumber);
            String wDay = String.format(locale, "%02d", persianCalendar.persianDayOfMonth);


            return String.valueOf(persianCalendar.persianYearNumber) + "/" + wMonth + "/" + wDay;


        }

        public int getCurrentWeekOfDay() {


            Utilities t = new Utilities();
            PersianCalendar persianCalendar = t.new PersianCalendar();
            // Returns the 0 to 6 value for today rather than for this instance.


            return persianCalendar.WeekOfDay;


        }

        /**
         * دریافت روز شمسی
         *
         * @param date تاریخ میلادی رشته ای
         * @return روز
         */
        public String getPersianDay(String date) {

            // The string constructor parses date, so it must read "yyyy-MM-dd HH:mm:ss", e.g.
            // "2023-03-21 10:00:00" gives "01"; other text throws IllegalArgumentException.
            Locale locale = new Locale("en_US");


            Utilities t = new Utilities();
            PersianCalendar persianCalendar = t.new PersianCalendar(date);
            return String.format(locale, "%02d", persianCalendar.persianDayOfMonth);
        }

        /**
         * دریافت روز شمسی جاری
         *
         * @return روز
         */
        public String getPersianCurrentDay() {

            // Same result as getPersianDay, but for the moment of the call, e.g. "05" on the fifth
            // day of a Persian month.
            Locale locale = new Locale("en_US");


            Utilities t = new Utilities();
            PersianCalendar persianCalendar = t.new PersianCalendar();
            return String.format(locale, "%02d", persianCalendar.persianDayOfMonth);
        }

        /**
         * دریافت روز شمسی
         *
         * @param date تاریخ شمسی
         * @return روز
         */
        public int getDayPersian(String date) {
            // Third slash part of a Persian date, e.g. "1402/1/5" gives 5. Fewer than three parts
            // throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
            // NumberFormatException.
            String[] dateParts = date.split("/");


            return Integer.parseInt(dateParts[2]);

        }

        /**
         * دریافت روز میلادی
         *
         * @param date تاریخ میلادی
         * @return روز
         */
        public int getLatinDay(Date date) {


            // Date.getDate gives the day of month, 1 to 31, in the default time zone.
            return date.getDate();

        }


        /**
         * دریافت ماه میلادی
         *
         * @param date تاریخ میلادی
         * @return ماه
         */
        public int getLatinMonth(Date date) {


            // Date.getMonth counts January as 0, so 1 is added, e.g. March gives 3.
            return date.getMonth() + 1;

        }

        /**
         * دریافت روز میلادی
         *
         * @param date تاریخ میلادی رشته ای
         * @return روز
         */
        public int getDayLatin(String date) {
            // Unlike the string constructor, this expects slashes: the text before the first space
            // is split on '/', e.g. "2023/03/21 10:00:00" gives 21. A dash-separated date has no
            // third part and throws ArrayIndexOutOfBoundsException.
            String[] dateParts1 = date.split(" ");
            String[] dateParts = dateParts1[0].split("/");


            return Integer.parseInt(dateParts[2]);

        }

        /**
         * دریافت ماه شمسي
         *
         * @param date تاریخ میلادی رشته ای
         * @return ماه
         */
        public String getPersianMonth(String date) {


            // Returns the Persian month name, not its number, e.g. "2023-03-21 10:00:00" gives the
            // name for month 1.
            Utilities t = new Utilities();
            PersianCalendar persianCalendar = t.new PersianCalendar(date);

            return persianCalendar.strMonth;
        }

        /**
         * دریافت ماه شمسي جاری
         *
         * @return ماه
         */
        public String getPersianCurrentMonth() {

            // Name of the Persian month at the moment of the call.
            Utilities t = new Utilities();
            PersianCalendar persianCalendar = t.new PersianCalendar();
            return persianCalendar.strMonth;
        }

        /**
         * دریافت ماه شمسي
         *
         * @param date تاریخ شمسي رشته ای
         * @return ماه
         */
        public int getMonthPersian(String date) {
            // Second slash part of a Persian date, e.g. "1402/1/5" gives 1.
            String[] dateParts = date.split("/");


            return Integer.parseInt(dateParts[1]);

        }

        /**
         * دریافت ماه میلادی
         *
         * @param date تاریخ میلادی رشته ای
         * @return ماه
         */
        public int getMonthLatin(String date) {
            // Second slash part of the text before the first space, e.g. "2023/03/21 10:00:00"
            // gives 3.
            String[] dateParts1 = date.split(" ");
            String[] dateParts = dateParts1[0].split("/");


            return Integer.parseInt(dateParts[1]);

        }

        /**
         * دریافت سال شمسي
         *
         * @param date تاریخ میلادی رشته ای
         * @return سال
         */
        public String getPersianYear(String date) {

            // Persian year as text, e.g. "2023-03-21 10:00:00" gives "1402" and "2023-03-20
            // 10:00:00" gives "1401".
            Utilities t = new Utilities();
            PersianCalendar persianCalendar = t.new PersianCalendar(date);
            return String.valueOf(persianCalendar.persianYearNumber);
        }

        /**
         * دریافت سال شمسي جاری
         *
         * @return سال
         */
        public String getPersianCurrentYear() {

            // Current Persian year as text, e.g. "1402" on 21 March 2023.
            Utilities t = new Utilities();
            PersianCalendar persianCalendar = t.new PersianCalendar();
            return String.valueOf(persianCalendar.persianYearNumber);
        }

        /**
         * دریافت روز هفته
         *
         * @param date تاریخ میلادی رشته ای
         * @return روز هفته
         */
        public int getWeekOfDay(String date) {

            // E.g. "2023-03-21 10:00:00", a Tuesday, gives 2, since Sunday is 0.
            Utilities t = new Utilities();
            PersianCalendar persianCalendar = t.new PersianCalendar(date);
            return persianCalendar.WeekOfDay;
        }

        /**
         * دریافت سال شمسی
         *
         * @param date تاریخ شمسی
         * @return سال
         */
        public int getYearPersian(String date) {
            // First slash part of a Persian date, e.g. "1402/1/5" gives 1402.
            String[] dateParts = date.split("/");


            return Integer.parseInt(dateParts[0]);
        }

        /**
         * دریافت سال میلادی
         *
         * @param date تاریخ میلادی
         * @return سال
         */
        public int getLatinYear(Date date) {


            // Date.getYear counts from 1900, e.g. 123 gives 2023.
            return date.getYear() + 1900;

        }

        /**
         * دریافت سال میلادی
         *
         * @param date تاریخ میلادی رشته ای
         * @return سال
         */
        public int getYearLatin(String date) {
            // As in getDayLatin, the text before the first space is split on slashes; here the
            // first part is the year, e.g. "2023/03/21 10:00:00" gives 2023.
            String[] dateParts1 = date.split(" ");
            String[] dateParts = dateParts1[0].split("/");


            return Integer.parseInt(dateParts[0]);

        }

        /**
         * جابجایی به ماه شمسی بعد
         *
         * @param datestr تاریخ شمسی
         * @return تاریخ شمسی
         */
        public String MoveToNextPersianMonth(String datestr) {
            // newMonth starts at 1, so case 12 only has to raise the year, e.g. "1402/12/5" gives
            // "1403/1/5".
            int newYear = 0;
            int newMonth = 1;
            int newDay = 0;
            // Only the first three slash parts are read. Fewer parts throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            String[] dateParts = datestr.split("/");

            int year = Integer.parseInt(dateParts[0]);
            int month = Integer.parseInt(dateParts[1]);
            int day = Integer.parseInt(dateParts[2]);

            newYear = year;
            switch (month) {
                case 1:
                    newMonth = 2;
                    break;
                case 2:
                    newMonth = 3;
                    break;
                case 3:
                    newMonth = 4;
                    break;
                case 4:
                    newMonth = 5;
                    break;
                case 5:
                    newMonth = 6;
                    break;
                case 6:
                    newMonth = 7;
                    break;
                case 7:
                    newMonth = 8;
                    break;
                case 8:
                    newMonth = 9;
                    break;
                case 9:
                    newMonth = 10;
                    break;
                case 10:
                    newMonth = 11;
                    break;
                case 11:
                    newMonth = 12;
                    break;
                case 12:
                    newYear = year + 1;
                    break;

                // A month outside 1 to 12 keeps its value and the year stays the same, e.g.
                // "1402/13/5" comes back as "1402/13/5".
                default:
                    newMonth = month;
            }
            // The day is copied unchanged, e.g. "1402/6/31" gives "1402/7/31".
            newDay = day;


            // The parts are joined without zero padding, so "1402/05/03" gives "1402/6/3".
            return Integer.toString(newYear) + "/" + Integer.toString(newMonth) + "/" + Integer.toString(newDay);

        }

        /**
         * جابجایی به ماه شمسی قبل
         *
         * @param datestr تاریخ شمسی
         * @return تاریخ شمسی
         */
        public String MoveToLastPersianMonth(String datestr) {
            int newYear = 0;
            int newMonth = 1;
            int newDay = 0;
            String[] dateParts = datestr.split("/");

            int year = Integer.parseInt(dateParts[0]);
            int month = Integer.parseInt(dateParts[1]);
            int day = Integer.parseInt(dateParts[2]);

            newYear = year;
            switch (month) {
                // Month 1 wraps to month 12 of the year before, e.g. "1402/1/10" gives
                // "1401/12/10".
                case 1:
                    newYear = year - 1;
                    newMonth = 12;
                    break;
                case 2:
                    newMonth = 1;
                    break;
                case 3:
                    newMonth = 2;
                    break;
                case 4:
                    newMonth = 3;
                    break;
                case 5:
                    newMonth = 4;
                    break;
                case 6:
                    newMonth = 5;
                    break;
                case 7:
                    newMonth = 6;
                    break;
                case 8:
                    newMonth = 7;
                    break;
                case 9:
                    newMonth = 8;
                    break;
                case 10:
                    newMonth = 9;
                    break;
                case 11:
                    newMonth = 10;
                    break;
                case 12:
                    newMonth = 11;
                    break;

                // An out-of-range month is returned unchanged with the same year and day.
                default:
                    newMonth = month;
            }
            newDay = day;


            return Integer.toString(newYear) + "/" + Integer.toString(newMonth) + "/" + Integer.toString(newDay);

        }


    }


}
