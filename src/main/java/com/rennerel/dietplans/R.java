package com.rennerel.dietplans;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int basic_color = 0x7f060021;

    public static final int ic_launcher_background = 0x7f060051;

    public static final int purple_200 = 0x7f06006a;

    public static final int white = 0x7f06007c;
  }

  public static final class drawable {
    private drawable() {}

    public static final int _200_cal_min = 0x7f080000;

    public static final int _600_cal_min = 0x7f080001;

    public static final int __day = 0x7f080002;

    public static final int __day1 = 0x7f080003;

    public static final int __day2 = 0x7f080004;

    public static final int a_week_with_zone_men = 0x7f080005;

    public static final int a_week_with_zone_women = 0x7f080006;

    public static final int anti_aging = 0x7f080058;

    public static final int anti_bloat = 0x7f080059;

    public static final int arrow = 0x7f08005a;

    public static final int balanced_diet = 0x7f08005b;

    public static final int balanced_min = 0x7f08005c;

    public static final int banana_diet = 0x7f08005d;

    public static final int banner = 0x7f08005e;

    public static final int beverly_hills_diet = 0x7f08005f;

    public static final int beyonce_diet = 0x7f080060;

    public static final int bikini_girl_detox = 0x7f080061;

    public static final int blood_type_a = 0x7f080062;

    public static final int blood_type_ab = 0x7f080063;

    public static final int blood_type_b = 0x7f080064;

    public static final int blood_type_o = 0x7f080065;

    public static final int blood_types_min = 0x7f080066;

    public static final int border = 0x7f080067;

    public static final int brown_rise_detox = 0x7f080068;

    public static final int busy_life_style_min = 0x7f080071;

    public static final int busy_make_it_easy = 0x7f080072;

    public static final int busy_veg = 0x7f080073;

    public static final int busy_vegan = 0x7f080074;

    public static final int busy_yet_healthy = 0x7f080075;

    public static final int cabbage_soup_diet = 0x7f080076;

    public static final int carb_away = 0x7f080077;

    public static final int carb_cutter = 0x7f080078;

    public static final int carb_restricted_zone = 0x7f080079;

    public static final int carbojenics = 0x7f08007a;

    public static final int caribbeans_low_carb = 0x7f08007b;

    public static final int category = 0x7f08007c;

    public static final int category_s = 0x7f08007d;

    public static final int celebrity_min = 0x7f08007e;

    public static final int clean_keto_min = 0x7f08007f;

    public static final int close = 0x7f080080;

    public static final int cr_icon_7 = 0x7f080094;

    public static final int custom_rating_logo = 0x7f080095;

    public static final int day_1_paleo = 0x7f080096;

    public static final int delicious_weight_loss = 0x7f080097;

    public static final int detox_min = 0x7f080098;

    public static final int diet_plan = 0x7f080099;

    public static final int doctors_way_min = 0x7f08009a;

    public static final int down_arrow = 0x7f08009b;

    public static final int easy_f_factor = 0x7f08009c;

    public static final int easy_min = 0x7f08009d;

    public static final int eat_great__loss_we = 0x7f08009e;

    public static final int eat_great_lose_weight = 0x7f08009f;

    public static final int eat_great_lose_weight_ultra = 0x7f0800a0;

    public static final int eat_what_you_love = 0x7f0800a1;

    public static final int eating_the_raw = 0x7f0800a2;

    public static final int everyday_salad = 0x7f0800a3;

    public static final int extreme_flat_belly = 0x7f0800f3;

    public static final int fad_food_min = 0x7f0800f4;

    public static final int fast_track = 0x7f0800f5;

    public static final int fat_loss_carb_cycling = 0x7f0800f6;

    public static final int first_phase_attack = 0x7f0800f7;

    public static final int fixed_calarious_plan_min = 0x7f0800f8;

    public static final int flat_belly_for_vegans = 0x7f0800f9;

    public static final int flat_belly_min = 0x7f0800fa;

    public static final int forever_healthy = 0x7f0800fb;

    public static final int fourth_phase_stabilization = 0x7f0800fc;

    public static final int fruitarian_diet = 0x7f0800fd;

    public static final int go_organic = 0x7f0800fe;

    public static final int grapefruit_diet = 0x7f080101;

    public static final int healthy_for_life = 0x7f080102;

    public static final int healthy_habit = 0x7f080103;

    public static final int healthy_heart_for_men = 0x7f080104;

    public static final int healthy_heart_for_vegans = 0x7f080105;

    public static final int healthy_min = 0x7f080106;

    public static final int healthy_mix_match = 0x7f080107;

    public static final int high_protein_min = 0x7f080108;

    public static final int home = 0x7f080109;

    public static final int home_s = 0x7f08010a;

    public static final int ic_about = 0x7f08010b;

    public static final int ic_aerobics = 0x7f08010c;

    public static final int ic_apple = 0x7f08010d;

    public static final int ic_arrow = 0x7f08010e;

    public static final int ic_bicycling = 0x7f080110;

    public static final int ic_breakfast = 0x7f080111;

    public static final int ic_buy_grocery = 0x7f080112;

    public static final int ic_calendar = 0x7f080113;

    public static final int ic_chicken = 0x7f08011a;

    public static final int ic_clock1 = 0x7f08011b;

    public static final int ic_clock2 = 0x7f08011c;

    public static final int ic_clock3 = 0x7f08011d;

    public static final int ic_custom_rating = 0x7f08011e;

    public static final int ic_dance = 0x7f08011f;

    public static final int ic_dinner = 0x7f080120;

    public static final int ic_drink_water = 0x7f080121;

    public static final int ic_egg = 0x7f080122;

    public static final int ic_exercise = 0x7f080123;

    public static final int ic_expert = 0x7f080124;

    public static final int ic_feedback = 0x7f080125;

    public static final int ic_female = 0x7f080126;

    public static final int ic_fire = 0x7f080127;

    public static final int ic_goal = 0x7f080128;

    public static final int ic_lightlyactive = 0x7f080129;

    public static final int ic_lunch = 0x7f08012a;

    public static final int ic_male = 0x7f08012b;

    public static final int ic_measure_weight = 0x7f08012c;

    public static final int ic_moderately = 0x7f08012d;

    public static final int ic_never = 0x7f08012e;

    public static final int ic_normal = 0x7f08012f;

    public static final int ic_obese = 0x7f080130;

    public static final int ic_overweight = 0x7f080131;

    public static final int ic_point = 0x7f080132;

    public static final int ic_progress_photo = 0x7f080133;

    public static final int ic_question = 0x7f080134;

    public static final int ic_reminder = 0x7f080135;

    public static final int ic_run = 0x7f080136;

    public static final int ic_sedentary = 0x7f080137;

    public static final int ic_snacks = 0x7f080138;

    public static final int ic_sports = 0x7f080139;

    public static final int ic_stairs = 0x7f08013a;

    public static final int ic_swim = 0x7f08013b;

    public static final int ic_tick = 0x7f08013c;

    public static final int ic_tip = 0x7f08013d;

    public static final int ic_tried = 0x7f08013e;

    public static final int ic_un_tick = 0x7f08013f;

    public static final int ic_underweight = 0x7f080140;

    public static final int ic_veryactive = 0x7f080141;

    public static final int ic_walk = 0x7f080142;

    public static final int ic_yoga = 0x7f080143;

    public static final int icon_app_72x72 = 0x7f080144;

    public static final int immune_booster_phase_one = 0x7f080145;

    public static final int immune_booster_phase_two = 0x7f080146;

    public static final int immunity_boostin_min = 0x7f080147;

    public static final int keto_beginner_min = 0x7f080148;

    public static final int keto_min = 0x7f080149;

    public static final int lemonade_cleanse = 0x7f08014a;

    public static final int liver_cleansing_diet = 0x7f08014b;

    public static final int living_low_carb = 0x7f08014c;

    public static final int living_low_carb_lite = 0x7f08014d;

    public static final int lock = 0x7f08014e;

    public static final int look_and_feel = 0x7f08014f;

    public static final int low_calories = 0x7f080150;

    public static final int low_carb_min = 0x7f080151;

    public static final int low_carbs_low_fat = 0x7f080152;

    public static final int low_cholesterol_min = 0x7f080153;

    public static final int low_fat_days = 0x7f080154;

    public static final int low_glycemic_index_min = 0x7f080155;

    public static final int medical_scarsdale = 0x7f080156;

    public static final int mediterranean_diet = 0x7f080157;

    public static final int melt_the_belly_fat = 0x7f080158;

    public static final int montignac_min = 0x7f080159;

    public static final int netcarbs_dailyrecom = 0x7f08015a;

    public static final int no_reminder = 0x7f08015b;

    public static final int normal_cleanse = 0x7f08015c;

    public static final int paleo_min = 0x7f08016a;

    public static final int phase_one_weight_loss = 0x7f08016b;

    public static final int phase_two_stabilization = 0x7f08016c;

    public static final int pop_star_diet = 0x7f08016d;

    public static final int post_holiday_detoxifying_one = 0x7f08016e;

    public static final int post_holiday_detoxifying_two = 0x7f08016f;

    public static final int print = 0x7f080171;

    public static final int put_the_fork_down = 0x7f080172;

    public static final int quick_fix = 0x7f080173;

    public static final int rating_s2 = 0x7f080174;

    public static final int rating_star = 0x7f080175;

    public static final int reminder = 0x7f080176;

    public static final int reminder_2 = 0x7f080177;

    public static final int reminder_s = 0x7f080178;

    public static final int salad_weight_loss = 0x7f080179;

    public static final int scarsdale_for_vegans = 0x7f08017a;

    public static final int scarsdale_min = 0x7f08017b;

    public static final int second_phase_cruise = 0x7f08017c;

    public static final int setting = 0x7f08017d;

    public static final int setting_s = 0x7f08017e;

    public static final int seven_day_weight_loss = 0x7f08017f;

    public static final int shapefast_phase_four = 0x7f080180;

    public static final int shapefast_phase_one = 0x7f080181;

    public static final int shapefast_phase_three = 0x7f080182;

    public static final int shapefast_phase_two = 0x7f080183;

    public static final int share_1 = 0x7f080184;

    public static final int share_plan = 0x7f080185;

    public static final int shopping = 0x7f080186;

    public static final int shopping_list = 0x7f080187;

    public static final int simple_detox = 0x7f080188;

    public static final int simple_metabolism = 0x7f080189;

    public static final int slim_down_for_wedding_gown = 0x7f08018a;

    public static final int slim_in_seven = 0x7f08018b;

    public static final int snowy_detox = 0x7f08018c;

    public static final int stars_b = 0x7f08018d;

    public static final int stars_s = 0x7f08018e;

    public static final int stats = 0x7f08018f;

    public static final int stats_s = 0x7f080190;

    public static final int sunny_detox = 0x7f080191;

    public static final int super_balanced_diet = 0x7f080192;

    public static final int super_busy = 0x7f080193;

    public static final int super_cleanse = 0x7f080194;

    public static final int super_f_factor = 0x7f080195;

    public static final int super_flat_belly = 0x7f080196;

    public static final int super_healthy_heart = 0x7f080197;

    public static final int super_metabolism = 0x7f080198;

    public static final int super_paleo = 0x7f080199;

    public static final int super_protein_diet = 0x7f08019a;

    public static final int super_scarsdale_diet = 0x7f08019b;

    public static final int super_simple_low_carb = 0x7f08019c;

    public static final int super_vegan = 0x7f08019d;

    public static final int super_zone = 0x7f08019e;

    public static final int sureslime_phase_five = 0x7f08019f;

    public static final int sureslime_phase_four = 0x7f0801a0;

    public static final int sureslime_phase_one = 0x7f0801a1;

    public static final int sureslime_phase_three = 0x7f0801a2;

    public static final int sureslime_phase_two = 0x7f0801a3;

    public static final int tasty_healthy_low_carb = 0x7f0801a4;

    public static final int tea_cleanse = 0x7f0801a5;

    public static final int tea_diet = 0x7f0801a6;

    public static final int testimonial_1 = 0x7f0801a8;

    public static final int testimonial_2 = 0x7f0801a9;

    public static final int testimonial_3 = 0x7f0801aa;

    public static final int the_candida = 0x7f0801ab;

    public static final int the_candida_diet = 0x7f0801ac;

    public static final int the_five_factor_diet = 0x7f0801ad;

    public static final int the_fruit_flush_diet = 0x7f0801ae;

    public static final int the_kind_diet = 0x7f0801af;

    public static final int the_wedding_day = 0x7f0801b0;

    public static final int the_wedding_day_for_vegans = 0x7f0801b1;

    public static final int thin_whithin = 0x7f0801b2;

    public static final int third_phase_consolidation = 0x7f0801b3;

    public static final int three_day_fat_flush = 0x7f0801b4;

    public static final int three_day_flush_out = 0x7f0801b5;

    public static final int three_daymakeove = 0x7f0801b6;

    public static final int thumbs_down = 0x7f0801b7;

    public static final int thumbs_up = 0x7f0801b8;

    public static final int tick = 0x7f0801b9;

    public static final int turbo_protein_diet = 0x7f0801bc;

    public static final int two_weeks_with_zone = 0x7f0801bd;

    public static final int ultimate_cleanse = 0x7f0801be;

    public static final int ultimate_healthy_heart = 0x7f0801bf;

    public static final int ultimate_paleo = 0x7f0801c0;

    public static final int ultra_cleanse = 0x7f0801c1;

    public static final int ultra_easy_low_carb = 0x7f0801c2;

    public static final int ultra_flat_belly = 0x7f0801c3;

    public static final int ultra_healthy_heart = 0x7f0801c4;

    public static final int ultra_paleo = 0x7f0801c5;

    public static final int ultra_scarsdale = 0x7f0801c6;

    public static final int ultra_zone = 0x7f0801c7;

    public static final int vegan_food_group = 0x7f0801c8;

    public static final int vegan_min = 0x7f0801c9;

    public static final int vegetarian_min = 0x7f0801ca;

    public static final int vegeterian_min = 0x7f0801cb;

    public static final int wedding_ = 0x7f0801cc;

    public static final int wedding_one_weeks_to_go = 0x7f0801cd;

    public static final int wedding_two_weeks_to_go = 0x7f0801ce;

    public static final int zone_for_vegans = 0x7f0801cf;

    public static final int zone_min = 0x7f0801d0;
  }

  public static final class font {
    private font() {}

    public static final int gotham_black = 0x7f090000;

    public static final int gotham_bold = 0x7f090001;

    public static final int gotham_book = 0x7f090002;

    public static final int gotham_book_italic = 0x7f090003;

    public static final int gotham_light = 0x7f090004;

    public static final int gotham_medium = 0x7f090005;

    public static final int gotham_thin = 0x7f090006;

    public static final int gotham_thin_italic = 0x7f090007;

    public static final int gotham_ultra_italic = 0x7f090008;

    public static final int gotham_x_light = 0x7f090009;

    public static final int gotham_x_light_italic = 0x7f09000a;

    public static final int montserrat = 0x7f09000d;

    public static final int poppins = 0x7f09000f;

    public static final int roboto_black = 0x7f09000b;

    public static final int roboto_light = 0x7f09000c;

    public static final int sf_pro_display_regular = 0x7f09000e;
  }

  public static final class id {
    private id() {}

    public static final int breakfast = 0x7f0a0063;

    public static final int breakfast_content = 0x7f0a0064;

    public static final int day = 0x7f0a0086;

    public static final int diet_plan_name = 0x7f0a008e;

    public static final int dinner = 0x7f0a0090;

    public static final int dinner_content = 0x7f0a0091;

    public static final int lunch = 0x7f0a0110;

    public static final int lunch_content = 0x7f0a0111;

    public static final int snack_one = 0x7f0a0164;

    public static final int snack_one_content = 0x7f0a0165;

    public static final int snack_two = 0x7f0a0166;

    public static final int snack_two_content = 0x7f0a0167;
  }

  public static final class layout {
    private layout() {}

    public static final int pdf_layout = 0x7f0d003e;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_foreground = 0x7f0e0001;

    public static final int ic_launcher_round = 0x7f0e0002;
  }

  public static final class raw {
    private raw() {}

    public static final int c_r_star = 0x7f100000;

    public static final int diet_plan_onboard = 0x7f100003;

    public static final int loader = 0x7f100005;
  }

  public static final class string {
    private string() {}

    public static final int _0 = 0x7f110000;

    public static final int _1_free_use = 0x7f110001;

    public static final int _1_small_apple = 0x7f110002;

    public static final int _2_eggs = 0x7f110003;

    public static final int _2_premium_benefits = 0x7f110004;

    public static final int _30 = 0x7f110005;

    public static final int _3_chicken_breast = 0x7f110006;

    public static final int _3_premium_subscription_options = 0x7f110007;

    public static final int _4_how_to_subscribe = 0x7f110008;

    public static final int _5_cancelling_your_subscription = 0x7f110009;

    public static final int _add_weight = 0x7f11000a;

    public static final int about = 0x7f110026;

    public static final int activities = 0x7f110027;

    public static final int activity = 0x7f110028;

    public static final int activity_level = 0x7f110029;

    public static final int adapting_plan_according_to_your_schedule = 0x7f11002a;

    public static final int add_custom_reminder = 0x7f11002b;

    public static final int add_entry = 0x7f11002c;

    public static final int add_reminder = 0x7f11002d;

    public static final int add_weight = 0x7f11002e;

    public static final int aerobics = 0x7f11002f;

    public static final int age = 0x7f110030;

    public static final int amazing = 0x7f110031;

    public static final int analyzing_your_profile = 0x7f110032;

    public static final int and_sign = 0x7f110033;

    public static final int app_name = 0x7f110035;

    public static final int are_you_sure_want_to_exit = 0x7f110036;

    public static final int are_you_sure_you_want_to_reset_you_will_lose_all_saved_data = 0x7f110037;

    public static final int back = 0x7f110038;

    public static final int beginner = 0x7f110039;

    public static final int blood_types = 0x7f11003a;

    public static final int breakfast = 0x7f11003b;

    public static final int busy_lifestyle = 0x7f11003c;

    public static final int buy_grocery = 0x7f11003d;

    public static final int by_continuing_you_are_accepting_our = 0x7f11003e;

    public static final int cancel = 0x7f110046;

    public static final int categories = 0x7f110047;

    public static final int celebrity = 0x7f110048;

    public static final int choose_diet_plan_that_fits_your_lifestyle = 0x7f110049;

    public static final int choose_your_best_plan = 0x7f11004a;

    public static final int close = 0x7f11004b;

    public static final int cm = 0x7f11004e;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f11004f;

    public static final int complete_shopping_list_for_each_diet_plan_so_that_you_can_buy_exactly_what_you_need_at_the_supermarket = 0x7f110062;

    public static final int confused_about_which_diet_to_choose = 0x7f110063;

    public static final int contact_us = 0x7f110064;

    public static final int custom = 0x7f110067;

    public static final int cycling_time_pedal_more_achieve_more = 0x7f110068;

    public static final int daily_progress = 0x7f110069;

    public static final int dance = 0x7f11006a;

    public static final int date = 0x7f11006b;

    public static final int dedicated_shopping_list_for_each_diet = 0x7f11006c;

    public static final int default_web_client_id = 0x7f11006f;

    public static final int delete = 0x7f110070;

    public static final int detox = 0x7f110071;

    public static final int diet_plan = 0x7f110072;

    public static final int diet_plan_that_works = 0x7f110073;

    public static final int diet_plan_weight_loss = 0x7f110074;

    public static final int diet_plan_weight_loss_ = 0x7f110075;

    public static final int diet_plan_weight_loss_app = 0x7f110076;

    public static final int dinner = 0x7f110077;

    public static final int dismiss = 0x7f110078;

    public static final int do_7_minute_workout = 0x7f110079;

    public static final int do_yoga = 0x7f11007a;

    public static final int do_you_want_meal_reminder = 0x7f11007b;

    public static final int doctor_s_way = 0x7f11007c;

    public static final int done = 0x7f11007d;

    public static final int drink_water = 0x7f11007e;

    public static final int e_g_cm = 0x7f11007f;

    public static final int e_g_ft = 0x7f110090;

    public static final int e_g_in = 0x7f110091;

    public static final int easy_to_lose_weight = 0x7f110080;

    public static final int eat_well_and_feel_great_with_easy_weight_loss_diet_plans = 0x7f110081;

    public static final int edit = 0x7f110082;

    public static final int email_shopping_list = 0x7f110083;

    public static final int enjoy_delicious_time_saving_meals_every_day = 0x7f110084;

    public static final int enjoying_diet_plan = 0x7f110085;

    public static final int estimating_your_metabolic_age = 0x7f110086;

    public static final int every_day = 0x7f110087;

    public static final int every_four_hour = 0x7f110088;

    public static final int every_month = 0x7f110089;

    public static final int every_three_hour = 0x7f11008a;

    public static final int every_two_hour = 0x7f11008b;

    public static final int every_week = 0x7f11008c;

    public static final int exercise_1_3_days_week = 0x7f11008d;

    public static final int exercise_3_5_days_week = 0x7f11008e;

    public static final int exercise_6_7_days_week = 0x7f11008f;

    public static final int expert = 0x7f1100c6;

    public static final int extra_active = 0x7f1100c7;

    public static final int fad = 0x7f1100c8;

    public static final int feedback = 0x7f1100cc;

    public static final int feel_energized_and_satisfied_while_cutting_calories = 0x7f1100cd;

    public static final int female = 0x7f1100ce;

    public static final int first_time_using = 0x7f1100cf;

    public static final int fixed_calorious = 0x7f1100d0;

    public static final int flat_belly = 0x7f1100d1;

    public static final int follow = 0x7f1100d2;

    public static final int follow_diet = 0x7f1100d3;

    public static final int for_more_information_please_visit = 0x7f1100d4;

    public static final int ft = 0x7f1100d5;

    public static final int gcm_defaultSenderId = 0x7f1100d6;

    public static final int gender = 0x7f1100d7;

    public static final int get_ready_for_your = 0x7f1100d8;

    public static final int get_ready_to_start_your_weight_loss_journey = 0x7f1100d9;

    public static final int get_started = 0x7f1100da;

    public static final int get_the_app_that_ensures_long_lasting_results = 0x7f1100db;

    public static final int get_up_aerobics_makes_you_feel_alive = 0x7f1100dc;

    public static final int get_your_plan = 0x7f1100dd;

    public static final int go_for_a_walk = 0x7f1100de;

    public static final int go_for_bicycling = 0x7f1100df;

    public static final int go_swim_its_just_you_and_the_pool = 0x7f1100e0;

    public static final int goal_weight = 0x7f1100e1;

    public static final int goal_weight_should_be_less_than_current_weight = 0x7f1100e2;

    public static final int google_api_key = 0x7f1100e3;

    public static final int google_app_id = 0x7f1100e4;

    public static final int google_crash_reporting_api_key = 0x7f1100e5;

    public static final int google_storage_bucket = 0x7f1100e6;

    public static final int health_and_medical = 0x7f1100e7;

    public static final int health_and_medical_recommendation = 0x7f1100e8;

    public static final int health_medical = 0x7f1100e9;

    public static final int healthy = 0x7f1100ea;

    public static final int height = 0x7f1100eb;

    public static final int high_protein = 0x7f1100ec;

    public static final int hourly = 0x7f1100ed;

    public static final int how_familiar_are_you_with_dieting = 0x7f1100ee;

    public static final int hundreds_of_diet_plans_know_how_much_you_lose_with_each_diet = 0x7f1100ef;

    public static final int i_understand = 0x7f1100f0;

    public static final int i_ve_tried_once_or_twice = 0x7f1100f1;

    public static final int i_was_looking_for_a_an_easy_way_to_feel_like_i_had_a_plan_to_lose_weight_this_app_was_the_ticket_that_helped_me_do_that = 0x7f1100f2;

    public static final int i_will_reach_my_weight_goal = 0x7f1100f3;

    public static final int immunity_boosting = 0x7f1100f4;

    public static final int improve_your_health = 0x7f1100f5;

    public static final int inch = 0x7f1100f7;

    public static final int inhale_exhale_yoga_heals_your_soul = 0x7f1100f9;

    public static final int it_has_help_me_so_much_and_i_have_lost_a_lot_of_weight_and_it_has_over_all_made_my_mental_status_way_better_and_i_feel_good_and_i_have_way_more_energy = 0x7f1100fa;

    public static final int it_s_okay_to_guess_you_can_always_adjust_your_weight_later = 0x7f1100fb;

    public static final int join_millions_of_happy_users = 0x7f1100fc;

    public static final int keto = 0x7f1100fd;

    public static final int kg = 0x7f1100fe;

    public static final int lbs = 0x7f1100ff;

    public static final int let_s_get_into_the_magical_world_of_dancing = 0x7f110100;

    public static final int lightly_active = 0x7f110101;

    public static final int little_to_no_exercise = 0x7f110102;

    public static final int lose_weight_fast_with_a_bunch_of_healthy_balanced_and_calorie_controlled_diet_plans_for_every_lifestyle = 0x7f110103;

    public static final int low_carb = 0x7f110104;

    public static final int low_cholesterol = 0x7f110105;

    public static final int low_glycemic = 0x7f110106;

    public static final int lunch = 0x7f110107;

    public static final int make_time_to_exercise = 0x7f110108;

    public static final int male = 0x7f110109;

    public static final int meal_reminder = 0x7f11010a;

    public static final int meal_reminders_for_each_meal_so_you_never_skip_any_meal = 0x7f11010b;

    public static final int measure_and_log_my_weight = 0x7f11010c;

    public static final int medical_disclaimer = 0x7f11010d;

    public static final int medical_disclamier = 0x7f11010e;

    public static final int moderately_active = 0x7f11010f;

    public static final int montignac = 0x7f110110;

    public static final int more_then_one_hour = 0x7f110111;

    public static final int multiple_entries = 0x7f110112;

    public static final int my_diet = 0x7f110113;

    public static final int never = 0x7f110118;

    public static final int next = 0x7f110119;

    public static final int no = 0x7f11011a;

    public static final int no_i_don_t_like_it = 0x7f11011b;

    public static final int no_reminders_yet = 0x7f11011c;

    public static final int normal = 0x7f11011d;

    public static final int not_now = 0x7f11011e;

    public static final int not_really = 0x7f11011f;

    public static final int obese = 0x7f110125;

    public static final int okay = 0x7f11012e;

    public static final int onboarding_description = 0x7f110130;

    public static final int overweight = 0x7f110131;

    public static final int paleo = 0x7f110132;

    public static final int physical_job_or_2x_training_everyday = 0x7f110133;

    public static final int play_sports = 0x7f110134;

    public static final int play_sports_be_legendary = 0x7f110135;

    public static final int please_do_not_remove_this_portion_because_this_will_help_to_identify_technical_issues = 0x7f110136;

    public static final int please_enter_a_valid_age = 0x7f110137;

    public static final int please_enter_a_valid_height = 0x7f110138;

    public static final int please_enter_a_valid_weight = 0x7f110139;

    public static final int please_rate_us_5_it_would_motivate_us_to_make_app_performance_even_better = 0x7f11013a;

    public static final int please_share_your_valuable_review = 0x7f11013b;

    public static final int premium_subscription = 0x7f11013d;

    public static final int premium_term_description = 0x7f11013e;

    public static final int premium_term_five = 0x7f11013f;

    public static final int premium_term_four = 0x7f110140;

    public static final int premium_term_one = 0x7f110141;

    public static final int premium_term_three = 0x7f110142;

    public static final int premium_term_two = 0x7f110143;

    public static final int premium_terms = 0x7f110144;

    public static final int preset = 0x7f110145;

    public static final int presets = 0x7f110146;

    public static final int print_diet_plan = 0x7f110147;

    public static final int privacy_policy = 0x7f110148;

    public static final int processing_your_plan = 0x7f110149;

    public static final int profile = 0x7f11014a;

    public static final int project_id = 0x7f11014b;

    public static final int quit_elevators_take_the_stairs_stay_fit = 0x7f11014c;

    public static final int rate_us = 0x7f11014f;

    public static final int recommend_our_app = 0x7f110150;

    public static final int remind_me_on = 0x7f110151;

    public static final int reminders = 0x7f110152;

    public static final int repeats = 0x7f110153;

    public static final int report_a_bug = 0x7f110154;

    public static final int reset = 0x7f110155;

    public static final int restore = 0x7f110156;

    public static final int review_my_goal = 0x7f110157;

    public static final int review_weight_goal_progress = 0x7f110158;

    public static final int run_1_mile = 0x7f110159;

    public static final int save = 0x7f110161;

    public static final int scarsdale = 0x7f110162;

    public static final int sedentary = 0x7f110164;

    public static final int select_at_least_3_meals_to_reach_your_daily_goal = 0x7f110165;

    public static final int select_from_150_mouth_watering_healthy_diets_based_on_various_categories = 0x7f110166;

    public static final int settings = 0x7f110168;

    public static final int share_this_diet_plan = 0x7f110169;

    public static final int shopping_list = 0x7f11016a;

    public static final int show_log_book = 0x7f11016b;

    public static final int smash_your_weight_goals = 0x7f11016c;

    public static final int snacks = 0x7f11016d;

    public static final int stand_up_time_to_leave_for_a_2_miles_walk = 0x7f11016e;

    public static final int start_date = 0x7f11016f;

    public static final int start_diet = 0x7f110170;

    public static final int start_weight = 0x7f110171;

    public static final int stop_following = 0x7f110173;

    public static final int subscription_auto_renews_monthly_cancel_anytime = 0x7f110174;

    public static final int subscription_auto_renews_yearly_cancel_anytime = 0x7f110175;

    public static final int success_stories_from_our_users = 0x7f110176;

    public static final int sure = 0x7f110178;

    public static final int sure_ = 0x7f110179;

    public static final int swim = 0x7f11017a;

    public static final int swipe_to_see_your_meals = 0x7f11017b;

    public static final int take_the_stairs_and_burn_more_calories = 0x7f11017e;

    public static final int take_time_out_for_a_7_minute_workout = 0x7f11017f;

    public static final int take_weight_loss_progress_photo = 0x7f110180;

    public static final int tap_to_see_your_diet_plan = 0x7f110181;

    public static final int tap_to_view = 0x7f110182;

    public static final int terms_of_use = 0x7f110184;

    public static final int thank_you_for_using_our_app = 0x7f110185;

    public static final int this_is_my_first_time_using_this_app_and_hopefully_this_will_work_out_well_it_seems_having_more_options_to_choose_and_convenient = 0x7f110186;

    public static final int this_selection_can_be_changed_later_within_the_application = 0x7f110187;

    public static final int time_taken_for_meal_preparation_everyday = 0x7f110188;

    public static final int title_activity_on_boarding = 0x7f110189;

    public static final int total_lost = 0x7f11018c;

    public static final int turn_to_run_1_mile = 0x7f11018d;

    public static final int type_here = 0x7f11018e;

    public static final int underweight = 0x7f11018f;

    public static final int unlock_this_diet_plan = 0x7f110190;

    public static final int up_to_1_hour = 0x7f110191;

    public static final int up_to_30_minutes = 0x7f110192;

    public static final int vegetarian = 0x7f110195;

    public static final int version = 0x7f110196;

    public static final int very_active = 0x7f110197;

    public static final int walk_2_miles = 0x7f110198;

    public static final int watch_ad_to_unlock_this_diet_plan = 0x7f110199;

    public static final int we_know_you_re_loving_our_app = 0x7f11019b;

    public static final int we_know_you_re_loving_our_app_please_rate_us_5_it_would_motivate_us_to_make_app_performance_even_better = 0x7f11019c;

    public static final int wedding = 0x7f11019d;

    public static final int weight = 0x7f11019e;

    public static final int weight_log = 0x7f11019f;

    public static final int weight_loss = 0x7f1101a0;

    public static final int weight_loss_journey = 0x7f1101a1;

    public static final int weight_tracker = 0x7f1101a2;

    public static final int what_meals_would_you_like_to_have_on_a_daily_basis = 0x7f1101a3;

    public static final int what_s_your_activity_level = 0x7f1101a4;

    public static final int what_s_your_age = 0x7f1101a5;

    public static final int what_s_your_gender = 0x7f1101a6;

    public static final int what_s_your_goal_weight = 0x7f1101a7;

    public static final int what_s_your_height = 0x7f1101a8;

    public static final int what_s_your_weight = 0x7f1101a9;

    public static final int why_bored_lets_walk = 0x7f1101aa;

    public static final int would_you_give_diet_plan_a_5_review = 0x7f1101ab;

    public static final int yes = 0x7f1101ac;

    public static final int yes_ = 0x7f1101ad;

    public static final int you_are_already_following_diet_plan_do_you_want_to_continue = 0x7f1101ae;

    public static final int your_diet_is_set_to_start_on_the_above_date = 0x7f1101af;

    public static final int zone = 0x7f1101b0;
  }

  public static final class style {
    private style() {}

    public static final int Theme_DietPlan = 0x7f120157;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f140000;

    public static final int data_extraction_rules = 0x7f140002;
  }
}
