package com.example.hotelbillingapp;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int black = 0x7f020002;
        public static int ic_launcher_bg_dark = 0x7f020005;
        public static int purple_200 = 0x7f020008;
        public static int purple_500 = 0x7f020009;
        public static int purple_700 = 0x7f02000a;
        public static int teal_200 = 0x7f02000b;
        public static int teal_700 = 0x7f02000c;
        public static int white = 0x7f02000f;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int app_logo = 0x7f040001;
        public static int ic_launcher_background = 0x7f040008;
        public static int ic_launcher_foreground = 0x7f040009;
        public static int ic_launcher_foreground_logo = 0x7f04000a;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_round = 0x7f080001;
    }

    public static final class string {
        private string() {
        }

        public static int add_table = 0x7f090000;
        public static int add_table_hint = 0x7f090001;
        public static int all_sent = 0x7f090002;
        public static int app_name = 0x7f090006;
        public static int full_portion = 0x7f090013;
        public static int generate_bill = 0x7f090014;
        public static int half_portion = 0x7f090015;
        public static int home_title = 0x7f090016;
        public static int menu_management = 0x7f09005b;
        public static int sales_history = 0x7f090060;
        public static int search_hint = 0x7f090061;
        public static int send_kot = 0x7f090063;
        public static int table_status_available = 0x7f09006b;
        public static int table_status_billing = 0x7f09006c;
        public static int table_status_occupied = 0x7f09006d;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_HotelBillingApp = 0x7f0a0009;
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 0x7f0c0000;
        public static int data_extraction_rules = 0x7f0c0001;
    }
}
