package com.renlebex.dlc;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int purple_200 = 2131034690;
        public static final int purple_500 = 2131034691;
        public static final int purple_700 = 2131034692;
        public static final int teal_200 = 2131034706;
        public static final int teal_700 = 2131034707;
        public static final int white = 2131034713;

        private color() {
        }
    }

    public static final class drawable {
        public static final int beginpic = 2131165272;
        public static final int ic_baseline_arrow_back_24 = 2131165286;
        public static final int ic_baseline_arrow_circle_down_24 = 2131165287;
        public static final int ic_baseline_playlist_add_check_24 = 2131165288;
        public static final int ic_baseline_share_24 = 2131165289;
        public static final int ic_launcher_background = 2131165292;
        public static final int ic_launcher_foreground = 2131165293;
        public static final int informativea = 2131165301;
        public static final int informativeb = 2131165302;
        public static final int informativec = 2131165303;
        public static final int informatived = 2131165304;
        public static final int informativee = 2131165305;
        public static final int rateasdds = 2131165347;

        private drawable() {
        }
    }

    public static final class font {
        public static final int concert_one = 2131230720;

        private font() {
        }
    }

    public static final class id {
        public static final int ButtonButtonButton14 = 2131296259;
        public static final int ButtonButtonButton24 = 2131296260;
        public static final int ButtonButtonButton34 = 2131296261;
        public static final int ButtonButtonButton44 = 2131296262;
        public static final int ButtonButtonButton54 = 2131296263;
        public static final int ButtonButtonButton99 = 2131296264;
        public static final int ButtonButtonButtonButton14 = 2131296265;
        public static final int ButtonButtonButtonButton24 = 2131296266;
        public static final int ButtonButtonButtonButton34 = 2131296267;
        public static final int ButtonButtonButtonButton44 = 2131296268;
        public static final int ButtonButtonButtonButton54 = 2131296269;
        public static final int ButtonButtonButtonButton64 = 2131296270;
        public static final int ButtonButtonButtonButton99 = 2131296271;
        public static final int ImageButton3247ImageButton = 2131296274;
        public static final int ImageButtonImageButton2 = 2131296275;
        public static final int ImageView3243ImageViewinschar = 2131296276;
        public static final int ImageView3243ImageViewshare = 2131296277;
        public static final int ImageView32ImageView43ImageView = 2131296278;
        public static final int ImageViewImageViewImageView3getad = 2131296279;
        public static final int ImageViewImageViewImageView4last = 2131296280;
        public static final int ImageViewImageViewImageViewImageView3ImageView = 2131296281;
        public static final int ImageViewImageViewImageViewImageView3inswallone = 2131296282;
        public static final int ImageViewImageViewImageViewImageViewImageView = 2131296283;
        public static final int ImageViewImageViewImageViewImageViewback = 2131296284;
        public static final int ImageViewImageViewImageViewImageViewinstback = 2131296285;
        public static final int LinearLayoutLinearLayout = 2131296286;
        public static final int LinearLayoutLinearLayout2 = 2131296287;
        public static final int ProgressBarProgressBarProgressBar = 2131296290;
        public static final int ProgressBarProgressBarProgressBarFDHFssDH = 2131296291;
        public static final int TextView873trewTextViewinsmore = 2131296299;
        public static final int TextView87TextView3trewTextView = 2131296300;
        public static final int TextViewTextViewTextViewTextViewTextView = 2131296301;
        public static final int TextViewTextViewTextViewTextViewinstit = 2131296302;
        public static final int TextViewTextViewTextViewinf = 2131296303;
        public static final int ad_container = 2131296360;
        public static final int buttonbuttdsf2fesonbutton = 2131296390;
        public static final int constraintlayout = 2131296421;
        public static final int relativeiubs = 2131296637;
        public static final int rightsa = 2131296643;
        public static final int sdgwegwe = 2131296656;
        public static final int sioduf = 2131296677;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_age = 2131492892;
        public static final int activity_begin = 2131492893;
        public static final int activity_get_addon = 2131492894;
        public static final int activity_how_to_activate_addon = 2131492895;
        public static final int activity_how_to_activate_addon2 = 2131492896;
        public static final int activity_list = 2131492897;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_foreground = 2131558401;
        public static final int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int title_app = 2131689594;
        public static final int title_how = 2131689595;
        public static final int title_mod_1 = 2131689596;
        public static final int title_mod_2 = 2131689597;
        public static final int title_settings = 2131689598;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Renlebex = 2131755540;

        private style() {
        }
    }

    public static final class xml {
        public static final int xmlxmlxml = 2131886085;

        private xml() {
        }
    }
}
