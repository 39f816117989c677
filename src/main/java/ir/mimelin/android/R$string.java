/*
 * Maps each string resource name of the app to the int ID the Android resource system uses to find
 * that text, so callers write R$string.some_name instead of a bare number. Every value packs the
 * top byte 0x7f, a second byte 0x13 shared by all fields here, and a 16-bit entry index in the low
 * half. Entry indices start at 0x0000 and rise by exactly one per field in sorted name order,
 * ending at 0x0749. Callers pass a field to a lookup such as Context.getString, which returns the
 * text for the current locale and configuration; the class itself holds no other state.
 */
package ir.mimelin.android;

/**
 * Final, with only static constants and a private constructor, so it serves purely as a namespace:
 * no instance exists, nothing subclasses it, and every read is a static field access. It declares
 * 1866 fields, and that count matches the first entry index 0x0000 and the last, 0x0749 or 1865,
 * because the indices run without gaps. Each field is a Java constant variable, so code that reads
 * it gets the number copied in when that code is compiled; a changed value here does not reach
 * classes built earlier until they are compiled again.
 */
public final class R$string {
  /**
   * First because names sort by character code, and uppercase letters come before both the
   * underscore (0x5f) and every lowercase letter; V is 0x56. The value 0x7f130000 splits into top
   * byte 0x7f, type byte 0x13 and entry 0x0000. As a signed Java int it is 2131951616, positive
   * because the high bit of 0x7f is clear, so every ID here is greater than zero and none equals
   * 0, which the platform treats as no resource.
   */
  public static final int VIN_number=0x7f130000;

  /**
   * A separate resource from VIN_number, not an alias: the only difference is the trailing
   * underscore, and it gets its own entry 0x0001. A name always sorts just after any name that is
   * its prefix, so the shorter one takes 0x0000. Choosing the wrong one of the pair still compiles
   * and resolves, but to the other entry.
   */
  public static final int VIN_number_=0x7f130001;

  /**
   * Begins with an underscore, which is legal at the start of a Java identifier. The underscore
   * (0x5f) sorts after every uppercase letter and before every lowercase one, which puts this name
   * right after the two VIN_ names and ahead of every name starting with a lowercase letter, at
   * entry 0x0002.
   */
  public static final int _7030_ir=0x7f130002;

  /**
   * Also led by an underscore; comparing with _7030_ir at the second character, the digit 7 (0x37)
   * sorts before p (0x70), so this name follows it at entry 0x0003 and is the last before the
   * lowercase names begin.
   */
  public static final int _product=0x7f130003;

  /**
   * Starts a run of abc_ names, the prefix used by the AndroidX AppCompat library's resources,
   * that ends at abc_toolbar_collapse_description with entry 0x001e (30). They sit together only
   * because they share a prefix and the table is sorted by name; library names and the app's own
   * names are interleaved wherever the alphabet puts them, and all share the same 0x7f13 high
   * half.
   */
  public static final int abc_action_bar_home_description=0x7f130004;

  public static final int abc_action_bar_up_description=0x7f130005;

  public static final int abc_action_menu_overflow_description=0x7f130006;

  public static final int abc_action_mode_done=0x7f130007;

  public static final int abc_activity_chooser_view_see_all=0x7f130008;

  public static final int abc_activitychooserview_choose_application=0x7f130009;

  public static final int abc_capital_off=0x7f13000a;

  public static final int abc_capital_on=0x7f13000b;

  /**
   * The nine abc_menu_*_shortcut_label names sort by the word after abc_menu_, so alt (0x000c)
   * comes before ctrl, delete, enter, function, meta, shift, space and sym (0x0014); entries 12
   * through 20 are nine consecutive values with nothing else between them.
   */
  public static final int abc_menu_alt_shortcut_label=0x7f13000c;

  public static final int abc_menu_ctrl_shortcut_label=0x7f13000d;

  public static final int abc_menu_delete_shortcut_label=0x7f13000e;

  public static final int abc_menu_enter_shortcut_label=0x7f13000f;

  public static final int abc_menu_function_shortcut_label=0x7f130010;

  public static final int abc_menu_meta_shortcut_label=0x7f130011;

  public static final int abc_menu_shift_shortcut_label=0x7f130012;

  public static final int abc_menu_space_shortcut_label=0x7f130013;

  public static final int abc_menu_sym_shortcut_label=0x7f130014;

  /**
   * Follows every abc_menu_ name because at the fifth character p (0x70) sorts after m (0x6d),
   * giving entry 0x0015 (21).
   */
  public static final int abc_prepend_shortcut_label=0x7f130015;

  public static final int abc_search_hint=0x7f130016;

  public static final int abc_searchview_description_clear=0x7f130017;

  public static final int abc_searchview_description_query=0x7f130018;

  public static final int abc_searchview_description_search=0x7f130019;

  public static final int abc_searchview_description_submit=0x7f13001a;

  public static final int abc_searchview_description_voice=0x7f13001b;

  public static final int abc_shareactionprovider_share_with=0x7f13001c;

  public static final int abc_shareactionprovider_share_with_application=0x7f13001d;

  /**
   * Last abc_ name, entry 0x001e (30). Because indices are tied to sorted position with no gaps,
   * the number here records where the name falls in the list and nothing about the text it stands
   * for.
   */
  public static final int abc_toolbar_collapse_description=0x7f13001e;

  /**
   * First app name after the abc_ run: about and abc_ agree on ab, then o (0x6f) follows c (0x63),
   * so about takes 0x001f (31); abroad_flight takes 0x0020 (32) because o precedes r at the third
   * character.
   */
  public static final int about=0x7f13001f;

  public static final int abroad_flight=0x7f130020;

  public static final int accept_camera_permission=0x7f130021;

  public static final int accept_terms=0x7f130022;

  public static final int accepted_list=0x7f130023;

  public static final int acceptor_name_vah5op50=0x7f130024;

  public static final int accessory_robbery=0x7f130025;

  public static final int accessory_value=0x7f130026;

  public static final int accident_location=0x7f130027;

  public static final int accident_reason=0x7f130028;

  /**
   * Every field is a plain int, so the compiler cannot tell a string ID from any other int;
   * passing a field where a view or layout ID is expected, or doing arithmetic on it, still
   * compiles, and the result is whatever resource, if any, owns that number.
   */
  public static final int account_balance=0x7f130029;

  public static final int account_balance_info=0x7f13002a;

  public static final int account_detail=0x7f13002b;

  public static final int account_turnover=0x7f13002c;

  public static final int acidic_spray=0x7f13002d;

  public static final int action_cancel=0x7f13002e;

  public static final int activate=0x7f13002f;

  public static final int active_role_message=0x7f130030;

  public static final int activity_status=0x7f130031;

  /**
   * The bare add (0x0032, 50) is the prefix of every add_ name, so it sorts first among them; the
   * group then continues through add_vehicle_card at 0x0056 (86), 37 consecutive entries counting
   * add itself.
   */
  public static final int add=0x7f130032;

  public static final int add_bank_card=0x7f130033;

  public static final int add_bill=0x7f130034;

  /**
   * Differs from add_bill only by the trailing underscore and is its own entry, 0x0035 against
   * 0x0034; a bare name followed by an underscore-tailed twin recurs throughout the table, for
   * example add_new_bill and add_new_bill_ at 0x0042 and 0x0043.
   */
  public static final int add_bill_=0x7f130035;

  public static final int add_car=0x7f130036;

  public static final int add_car_card=0x7f130037;

  public static final int add_car_card_description=0x7f130038;

  public static final int add_card=0x7f130039;

  public static final int add_card_hint=0x7f13003a;

  public static final int add_certificate_card=0x7f13003b;

  public static final int add_certificate_card_description=0x7f13003c;

  public static final int add_credit=0x7f13003d;

  public static final int add_credit_by_admin=0x7f13003e;

  public static final int add_licence_card=0x7f13003f;

  public static final int add_licence_card_=0x7f130040;

  public static final int add_new_address=0x7f130041;

  public static final int add_new_bill=0x7f130042;

  public static final int add_new_bill_=0x7f130043;

  public static final int add_new_car=0x7f130044;

  public static final int add_new_card=0x7f130045;

  public static final int add_new_cart=0x7f130046;

  public static final int add_new_debit_card=0x7f130047;

  public static final int add_new_number=0x7f130048;

  public static final int add_new_passenger=0x7f130049;

  public static final int add_new_sheba=0x7f13004a;

  public static final int add_passenger_info=0x7f13004b;

  public static final int add_reagent=0x7f13004c;

  public static final int add_recurrent_payment_description=0x7f13004d;

  public static final int add_recurrent_payment_title=0x7f13004e;

  public static final int add_sheba=0x7f13004f;

  public static final int add_shortcut_guide=0x7f130050;

  public static final int add_title_to_address=0x7f130051;

  public static final int add_to_batch_payment=0x7f130052;

  public static final int add_to_cart=0x7f130053;

  public static final int add_to_quick_access=0x7f130054;

  public static final int add_user_id_explain=0x7f130055;

  public static final int add_vehicle_card=0x7f130056;

  public static final int address=0x7f130057;

  public static final int address_=0x7f130058;

  public static final int address_helper=0x7f130059;

  public static final int address_submit=0x7f13005a;

  public static final int address_title=0x7f13005b;

  public static final int addresses=0x7f13005c;

  public static final int adult_count_can_not_less_than_one=0x7f13005d;

  public static final int adult_passenger=0x7f13005e;

  public static final int adult_passenger_count_value=0x7f13005f;

  public static final int adult_passenger_information_value=0x7f130060;

  public static final int airline=0x7f130061;

  public static final int airplane_ticket=0x7f130062;

  public static final int airport=0x7f130063;

  public static final int all=0x7f130064;

  public static final int all_bills=0x7f130065;

  public static final int all_failed=0x7f130066;

  public static final int all_of_esterdad=0x7f130067;

  public static final int all_subcategories_count=0x7f130068;

  /**
   * all (0x0064) leads all_bills, all_failed, all_of_esterdad, all_subcategories_count and
   * all_success (0x0069); the tails order bills, failed, of, subcategories, success, with sub
   * before suc because b precedes c.
   */
  public static final int all_success=0x7f130069;

  public static final int amazing=0x7f13006a;

  public static final int amazing_direct_charge=0x7f13006b;

  public static final int amazing_direct_charge_simple=0x7f13006c;

  /**
   * The amount family shows how digits, underscores and other characters order: amount (0x006d,
   * 109) first as the common prefix, then amount2 (0x006e) because the digit 2 (0x32) sorts before
   * the underscore, then the amount_ names from 0x006f through 0x0077, and last amountـpayable at
   * 0x0078 (120).
   */
  public static final int amount=0x7f13006d;

  public static final int amount2=0x7f13006e;

  /**
   * Leads the amount_ names because its next character is a digit, and digits (0x30 to 0x39) sort
   * before all letters. This class does nothing with the characters after the underscore; only the
   * full name identifies the entry.
   */
  public static final int amount_83jdmnj3=0x7f13006f;

  public static final int amount_buy=0x7f130070;

  public static final int amount_convert_to_credit=0x7f130071;

  public static final int amount_esterdad=0x7f130072;

  public static final int amount_in_words_4xead2u5=0x7f130073;

  public static final int amount_payment_receipt_tmf7ghzc=0x7f130074;

  public static final int amount_rial=0x7f130075;

  public static final int amount_toman_hint=0x7f130076;

  public static final int amount_transfer_receipt_fg7h43j2=0x7f130077;

  /**
   * The character between amount and payable is not the ASCII underscore but U+0640, a
   * letter-class character Java accepts inside identifiers. It sorts after every ASCII character,
   * which is why this name comes after all amount_ names at entry 0x0078 (120); code that types
   * amount_payable with an ASCII underscore names no field here and will not compile.
   */
  public static final int amountـpayable=0x7f130078;

  public static final int an_important_update_published=0x7f130079;

  public static final int and_gs2sb30h=0x7f13007a;

  public static final int and_trace_number=0x7f13007b;

  public static final int androidx_startup=0x7f13007c;

  public static final int annually=0x7f13007d;

  /**
   * Holds only the number 0x7f13007e; the wording, its translations and whether it takes format
   * arguments live in the packaged string resources, so changing what a user sees means editing
   * those resources, not this field.
   */
  public static final int api_default_error=0x7f13007e;

  public static final int app_google_play_store_link=0x7f13007f;

  public static final int app_link_host=0x7f130080;

  public static final int app_link_scheme=0x7f130081;

  public static final int app_market_link=0x7f130082;

  /**
   * When an ID is passed to Resources.getString and no string with that ID exists in the loaded
   * resources, the platform throws Resources.NotFoundException rather than returning null, so an
   * int that did not come from this class, such as a stored or hand-typed number, can end the call
   * with an exception.
   */
  public static final int app_name=0x7f130083;

  public static final int app_name_83p1dvf1=0x7f130084;

  public static final int app_settings=0x7f130085;

  public static final int app_version=0x7f130086;

  /**
   * Sits right after app_version (0x0086) at 0x0087 because at the fourth character the underscore
   * of app_ sorts before b, and before apply_filters (0x0088) because b sorts before l; names of
   * any origin share this one sequence.
   */
  public static final int appbar_scrolling_view_behavior=0x7f130087;

  public static final int apply_filters=0x7f130088;

  public static final int arrival_airline=0x7f130089;

  public static final int arrival_and_destination=0x7f13008a;

  public static final int arrival_flight_destination=0x7f13008b;

  public static final int arrival_flight_number=0x7f13008c;

  public static final int arrival_flight_origin=0x7f13008d;

  public static final int arrival_flight_time=0x7f13008e;

  public static final int at_least_5_character=0x7f13008f;

  /**
   * Heads five authentication_status_ names at 0x0091 to 0x0095. Their order authorized,
   * incomplete, not_authorized, pending, rejected is purely alphabetical, so the numbers give no
   * ranking of the states and comparing them says nothing about status.
   */
  public static final int authentication=0x7f130090;

  public static final int authentication_status_authorized=0x7f130091;

  public static final int authentication_status_incomplete=0x7f130092;

  public static final int authentication_status_not_authorized=0x7f130093;

  public static final int authentication_status_pending=0x7f130094;

  public static final int authentication_status_rejected=0x7f130095;

  public static final int authorize_header=0x7f130096;

  public static final int authorize_status=0x7f130097;

  public static final int back=0x7f130098;

  public static final int back_button_text_hdye72ks=0x7f130099;

  public static final int back_onboarding=0x7f13009a;

  public static final int bank=0x7f13009b;

  public static final int bank_card_hint=0x7f13009c;

  public static final int bank_name=0x7f13009d;

  public static final int bank_number_warnning=0x7f13009e;

  public static final int bank_number_wrong=0x7f13009f;

  public static final int banner=0x7f1300a0;

  public static final int barcode_num_behind_card=0x7f1300a1;

  public static final int barcode_num_behind_card_description=0x7f1300a2;

  public static final int batch_payment=0x7f1300a3;

  public static final int be_invited=0x7f1300a4;

  public static final int between_10_days_and_2_years=0x7f1300a5;

  public static final int between_2_and_12_years=0x7f1300a6;

  public static final int bike=0x7f1300a7;

  public static final int bike_license=0x7f1300a8;

  public static final int bill=0x7f1300a9;

  public static final int bill_deleted=0x7f1300aa;

  /**
   * bill_id (0x00ab, 171), bill_id_ (0x00ac), bill_id_9g9f994j (0x00ad) and bill_id_info (0x00ae)
   * are four separate entries: the bare name first as the prefix, then the underscore-only twin,
   * then the digit-led tail ahead of the letter-led one.
   */
  public static final int bill_id=0x7f1300ab;

  public static final int bill_id_=0x7f1300ac;

  public static final int bill_id_9g9f994j=0x7f1300ad;

  public static final int bill_id_info=0x7f1300ae;

  public static final int bill_info=0x7f1300af;

  public static final int bill_inquiry=0x7f1300b0;

  public static final int bill_not_found=0x7f1300b1;

  public static final int bill_price=0x7f1300b2;

  public static final int bill_saved=0x7f1300b3;

  public static final int bill_title=0x7f1300b4;

  public static final int bill_toolbar_title=0x7f1300b5;

  public static final int bill_type=0x7f1300b6;

  public static final int bill_type_2f9sk55s=0x7f1300b7;

  /**
   * The bill_type_ names from bill_type_2f9sk55s (0x00b7) to bill_type_water_756h37f9 (0x00bf)
   * order by the word after bill_type_, not by their tails: car_fine, electricity, gas, mobile,
   * municipality, telephone, text, water. bill_type_text (0x00be) has no tail and still lands by
   * its word, between telephone and water, since l precedes x.
   */
  public static final int bill_type_car_fine_8us7js9w=0x7f1300b8;

  public static final int bill_type_electricity_72hss7ll=0x7f1300b9;

  public static final int bill_type_gas_keo09ks2=0x7f1300ba;

  public static final int bill_type_mobile_jfye89jsh=0x7f1300bb;

  public static final int bill_type_municipality_77uw01jd=0x7f1300bc;

  public static final int bill_type_telephone_83jd932k=0x7f1300bd;

  public static final int bill_type_text=0x7f1300be;

  public static final int bill_type_water_756h37f9=0x7f1300bf;

  /**
   * Sorts after every bill_ name because at the fifth character i (0x69) follows the underscore,
   * taking 0x00c0 (192) after bill_type_water at 0x00bf, and before bills (0x00c1) because billi
   * precedes bills.
   */
  public static final int billion_8x1yc2yf=0x7f1300c0;

  /**
   * bills and the bills_ names after it are distinct from the bill_ names above; bill_ sorts first
   * because its fifth character, the underscore, precedes s.
   */
  public static final int bills=0x7f1300c1;

  public static final int bills_=0x7f1300c2;

  public static final int bills_batch_payment=0x7f1300c3;

  public static final int bills_count=0x7f1300c4;

  public static final int bills_count_format=0x7f1300c5;

  public static final int bills_id=0x7f1300c6;

  public static final int bills_info=0x7f1300c7;

  public static final int birthday=0x7f1300c8;

  public static final int blank_text=0x7f1300c9;

  public static final int body_discount=0x7f1300ca;

  /**
   * Placed by spelling alone between body_discount (0x00ca) and bottomsheet_action_expand_halfway
   * (0x00cc): body and bott differ at the third character, d before t, and bottom_ precedes
   * bottoms because the underscore precedes s.
   */
  public static final int bottom_sheet_behavior=0x7f1300cb;

  public static final int bottomsheet_action_expand_halfway=0x7f1300cc;

  public static final int brands=0x7f1300cd;

  public static final int business=0x7f1300ce;

  public static final int business_discounted=0x7f1300cf;

  public static final int business_premium=0x7f1300d0;

  public static final int business_role_message=0x7f1300d1;

  public static final int buy=0x7f1300d2;

  public static final int buy_body_insurance=0x7f1300d3;

  public static final int buy_cash=0x7f1300d4;

  public static final int buy_charge=0x7f1300d5;

  public static final int buy_flight_ticket=0x7f1300d6;

  public static final int buy_installment=0x7f1300d7;

  public static final int buy_internet=0x7f1300d8;

  public static final int buy_shop=0x7f1300d9;

  public static final int buy_thirdparty_insurance=0x7f1300da;

  public static final int buy_value=0x7f1300db;

  public static final int by_airline=0x7f1300dc;

  public static final int by_me=0x7f1300dd;

  public static final int by_phone_value=0x7f1300de;

  public static final int call=0x7f1300df;

  public static final int calling=0x7f1300e0;

  public static final int camera_permission=0x7f1300e1;

  public static final int camera_permission_explain=0x7f1300e2;

  public static final int can_not_open_url=0x7f1300e3;

  public static final int can_not_pick_contact=0x7f1300e4;

  public static final int can_not_share_pic=0x7f1300e5;

  /**
   * Five neighbouring names take 0x01e6 to 0x01ea (486 to 490): cancel_btn,
   * cancel_button_text_a2v2wa4p, cancelledByShopOwner, cancelledByUser, cancle. cancel_ sorts
   * before cancell since the underscore precedes l, cancell before cancle since e precedes l, and
   * within cancelledBy, S (0x53) precedes U (0x55). Each resolves to its own entry.
   */
  public static final int cancel_btn=0x7f1300e6;

  public static final int cancel_button_text_a2v2wa4p=0x7f1300e7;

  public static final int cancelledByShopOwner=0x7f1300e8;

  public static final int cancelledByUser=0x7f1300e9;

  public static final int cancle=0x7f1300ea;

  public static final int captcha_hs7jj29=0x7f1300eb;

  public static final int captured_via=0x7f1300ec;

  public static final int car=0x7f1300ed;

  public static final int car_accessories_value=0x7f1300ee;

  public static final int car_accidents=0x7f1300ef;

  public static final int car_body_desc=0x7f1300f0;

  public static final int car_body_insurance=0x7f1300f1;

  public static final int car_body_no_damage_years=0x7f1300f2;

  public static final int car_brand=0x7f1300f3;

  public static final int car_card_barcode=0x7f1300f4;

  public static final int car_card_number_behind=0x7f1300f5;

  public static final int car_certificate=0x7f1300f6;

  public static final int car_color=0x7f1300f7;

  public static final int car_id_card_back=0x7f1300f8;

  public static final int car_license=0x7f1300f9;

  public static final int car_model=0x7f1300fa;

  public static final int car_name=0x7f1300fb;

  public static final int car_name_description=0x7f1300fc;

  public static final int car_plate_number=0x7f1300fd;

  public static final int car_post_barcode_number=0x7f1300fe;

  public static final int car_release_date=0x7f1300ff;

  public static final int car_specifications=0x7f130100;

  public static final int car_type=0x7f130101;

  public static final int car_value=0x7f130102;

  public static final int card=0x7f130103;

  public static final int card_name=0x7f130104;

  public static final int card_number=0x7f130105;

  public static final int card_number_3ly2j1k1=0x7f130106;

  public static final int card_owner_title_jjfh72d=0x7f130107;

  public static final int card_second_pass=0x7f130108;

  public static final int card_to_card=0x7f130109;

  public static final int cards=0x7f13010a;

  public static final int cards_list=0x7f13010b;

  public static final int cars=0x7f13010c;

  public static final int cart=0x7f13010d;

  public static final int cart_package=0x7f13010e;

  public static final int cash=0x7f13010f;

  public static final int cash_back_from_this_purchase=0x7f130110;

  public static final int categories=0x7f130111;

  public static final int center=0x7f130112;

  public static final int certificates=0x7f130113;

  /**
   * Uppercase letters sort before the underscore, so changeOwner (0x0114, 276) comes ahead of
   * every change_ name, starting with change_delivery_method at 0x0115 (277), even though it reads
   * as if it belonged after them.
   */
  public static final int changeOwner=0x7f130114;

  public static final int change_delivery_method=0x7f130115;

  public static final int change_file=0x7f130116;

  public static final int change_login_password=0x7f130117;

  public static final int change_number_login=0x7f130118;

  public static final int change_password=0x7f130119;

  public static final int change_specification=0x7f13011a;

  public static final int character_counter_content_description=0x7f13011b;

  public static final int character_counter_overflowed_content_description=0x7f13011c;

  public static final int character_counter_pattern=0x7f13011d;

  public static final int charge=0x7f13011e;

  /**
   * Follows charge (0x011e) at 0x011f and precedes charge_7030 (0x0120): uppercase A (0x41) sorts
   * before the underscore (0x5f), so a camel-case continuation of a name always lands before the
   * underscore-joined ones.
   */
  public static final int chargeAndInternet=0x7f13011f;

  public static final int charge_7030=0x7f130120;

  public static final int charge_7030_subtitle=0x7f130121;

  public static final int charge_amount=0x7f130122;

  public static final int charge_amount_with_tax=0x7f130123;

  public static final int charge_target_mobile_s02os3l2=0x7f130124;

  public static final int charge_type=0x7f130125;

  public static final int charge_type_=0x7f130126;

  /**
   * charge_type (0x0125), charge_type_ (0x0126) and this name (0x0127) are three entries ordered
   * bare, underscore-only, then tailed; the normal, sensational and wonderful charge_type_ names
   * after them follow by their words.
   */
  public static final int charge_type_hfyr63ls=0x7f130127;

  public static final int charge_type_normal_av92jkpq=0x7f130128;

  public static final int charge_type_sensational_893hdjs2=0x7f130129;

  public static final int charge_type_wonderful_s772jksl=0x7f13012a;

  public static final int charging_code=0x7f13012b;

  public static final int charity=0x7f13012c;

  public static final int charity_=0x7f13012d;

  public static final int charity_donation=0x7f13012e;

  public static final int charity_institute=0x7f13012f;

  public static final int charity_name_value=0x7f130130;

  public static final int charity_products=0x7f130131;

  public static final int charter_flights=0x7f130132;

  public static final int check_and_create_user_id=0x7f130133;

  public static final int check_internet_connection=0x7f130134;

  public static final int child_passenger=0x7f130135;

  public static final int child_passenger_count_value=0x7f130136;

  public static final int child_passenger_information_value=0x7f130137;

  public static final int chip_text=0x7f130138;

  public static final int choose=0x7f130139;

  public static final int choose_credit=0x7f13013a;

  public static final int choose_delivery_method=0x7f13013b;

  public static final int choose_donated_profit=0x7f13013c;

  public static final int choose_file=0x7f13013d;

  public static final int choose_friends=0x7f13013e;

  public static final int choose_id=0x7f13013f;

  public static final int choose_internet_provider=0x7f130140;

  public static final int choose_price_please=0x7f130141;

  public static final int choose_recurrent_payment=0x7f130142;

  public static final int choose_sheba=0x7f130143;

  public static final int choose_sheba_number=0x7f130144;

  public static final int city=0x7f130145;

  public static final int clear_text_end_icon_content_description=0x7f130146;

  public static final int click_for_more_info=0x7f130147;

  public static final int close=0x7f130148;

  public static final int close_description=0x7f130149;

  public static final int close_drawer=0x7f13014a;

  public static final int close_receipt_button_l80zdggk=0x7f13014b;

  public static final int close_sheet=0x7f13014c;

  public static final int color=0x7f13014d;

  public static final int com_google_firebase_crashlytics_mapping_file_id=0x7f13014e;

  public static final int com_yandex_android_appmetrica_build_id=0x7f13014f;

  public static final int combine_text_number=0x7f130150;

  public static final int comming_soon=0x7f130151;

  /**
   * Opens the fifteen common_google_play_services_ names, 0x0152 to 0x0160 (338 to 352), the
   * Google Play services library's resource names. They resolve through the same path and
   * numbering as the app's own names, and their order enable, install, notification, unknown,
   * unsupported, update, updating, wear is alphabetical, update before updating since e precedes
   * i.
   */
  public static final int common_google_play_services_enable_button=0x7f130152;

  public static final int common_google_play_services_enable_text=0x7f130153;

  public static final int common_google_play_services_enable_title=0x7f130154;

  public static final int common_google_play_services_install_button=0x7f130155;

  public static final int common_google_play_services_install_text=0x7f130156;

  public static final int common_google_play_services_install_title=0x7f130157;

  public static final int common_google_play_services_notification_channel_name=0x7f130158;

  public static final int common_google_play_services_notification_ticker=0x7f130159;

  public static final int common_google_play_services_unknown_issue=0x7f13015a;

  public static final int common_google_play_services_unsupported_text=0x7f13015b;

  public static final int common_google_play_services_update_button=0x7f13015c;

  public static final int common_google_play_services_update_text=0x7f13015d;

  public static final int common_google_play_services_update_title=0x7f13015e;

  public static final int common_google_play_services_updating_text=0x7f13015f;

  public static final int common_google_play_services_wear_update_text=0x7f130160;

  public static final int common_open_on_phone=0x7f130161;

  /**
   * Shares only common_ with the Play services run yet sorts after it, and after
   * common_open_on_phone, because q follows g and o at the eighth character; sorting never keeps a
   * library's names apart from app names that happen to share a prefix.
   */
  public static final int common_question=0x7f130162;

  public static final int common_signin_button_text=0x7f130163;

  public static final int common_signin_button_text_long=0x7f130164;

  public static final int complete_info_of_purchase=0x7f130165;

  public static final int complete_information=0x7f130166;

  public static final int complete_passenger_information=0x7f130167;

  public static final int complete_shopping=0x7f130168;

  public static final int complete_the_purchase=0x7f130169;

  public static final int conditional_reservation=0x7f13016a;

  public static final int confirm=0x7f13016b;

  public static final int confirm_continue_buying=0x7f13016c;

  public static final int confirm_qyusghrn=0x7f13016d;

  public static final int confirmation_and_continuation=0x7f13016e;

  public static final int confirmation_and_ordering=0x7f13016f;

  public static final int congrate=0x7f130170;

  public static final int contact_support=0x7f130171;

  public static final int contact_us=0x7f130172;

  public static final int contact_us_desc=0x7f130173;

  public static final int content_desc_app_logo_90w230dk=0x7f130174;

  public static final int content_desc_pelvolor_logo_uru482jd=0x7f130175;

  public static final int content_desc_shaparak_logo_93hjdy47=0x7f130176;

  public static final int content_desc_success=0x7f130177;

  public static final int continuation=0x7f130178;

  public static final int continue_button_text_oj97wact=0x7f130179;

  public static final int continue_buying=0x7f13017a;

  public static final int continue_description=0x7f13017b;

  public static final int continue_payment=0x7f13017c;

  public static final int convert_profit_to_credit=0x7f13017d;

  public static final int convert_to_credit_info=0x7f13017e;

  public static final int convert_to_credit_info_=0x7f13017f;

  public static final int convert_to_income=0x7f130180;

  public static final int copied=0x7f130181;

  public static final int copy=0x7f130182;

  public static final int copy_and_share_transaction_detail=0x7f130183;

  public static final int copy_right_2018=0x7f130184;

  public static final int copy_toast_msg=0x7f130185;

  public static final int correct_fill_required_data=0x7f130186;

  public static final int cost_delivery=0x7f130187;

  public static final int count_template=0x7f130188;

  public static final int counts=0x7f130189;

  public static final int courier=0x7f13018a;

  public static final int cover_theft_of_parts=0x7f13018b;

  public static final int create_invitation_card=0x7f13018c;

  public static final int create_new_password=0x7f13018d;

  public static final int create_new_user_id=0x7f13018e;

  public static final int create_refer_id=0x7f13018f;

  public static final int create_user_id=0x7f130190;

  /**
   * credit (0x0191, 401), credit2 (0x0192) and credit_not_enough (0x0193) repeat the amount
   * pattern: prefix first, the digit-tailed twin next because 2 precedes the underscore, then the
   * underscore names.
   */
  public static final int credit=0x7f130191;

  public static final int credit2=0x7f130192;

  public static final int credit_not_enough=0x7f130193;

  public static final int credit_transfer_info=0x7f130194;

  public static final int credit_value=0x7f130195;

  /**
   * Eight crop_image_ names run from 0x0196 to 0x019d (406 to 413); the menu names sort by their
   * words, flip before flip_horizontally before flip_vertically, and rotate_left before
   * rotate_right.
   */
  public static final int crop_image_activity_no_permissions=0x7f130196;

  public static final int crop_image_activity_title=0x7f130197;

  public static final int crop_image_menu_crop=0x7f130198;

  public static final int crop_image_menu_flip=0x7f130199;

  public static final int crop_image_menu_flip_horizontally=0x7f13019a;

  public static final int crop_image_menu_flip_vertically=0x7f13019b;

  public static final int crop_image_menu_rotate_left=0x7f13019c;

  public static final int crop_image_menu_rotate_right=0x7f13019d;

  public static final int culprit=0x7f13019e;

  public static final int current_credit=0x7f13019f;

  public static final int current_credit_bottom_sheet=0x7f1301a0;

  public static final int current_pass=0x7f1301a1;

  public static final int current_transactions=0x7f1301a2;

  public static final int current_verstion=0x7f1301a3;

  /**
   * cvv2 (0x01a4, 420) and cvv2_tggtpity (0x01a5) are two entries; the digit is part of the name,
   * so it sorts as the character 2 and never as a number.
   */
  public static final int cvv2=0x7f1301a4;

  public static final int cvv2_tggtpity=0x7f1301a5;

  public static final int daily=0x7f1301a6;

  public static final int daily_income=0x7f1301a7;

  public static final int damage_history=0x7f1301a8;

  public static final int data=0x7f1301a9;

  public static final int date=0x7f1301aa;

  public static final int date_placeholder=0x7f1301ab;

  public static final int date_time_hd6qpsf5=0x7f1301ac;

  public static final int date_u97hzll0=0x7f1301ad;

  public static final int dawn=0x7f1301ae;

  public static final int dawn_time=0x7f1301af;

  public static final int day=0x7f1301b0;

  public static final int deactivate=0x7f1301b1;

  public static final int deactive_income_payment=0x7f1301b2;

  public static final int deactive_profit_payment=0x7f1301b3;

  public static final int deactive_recurrent_payment=0x7f1301b4;

  public static final int dear_user_xoxa99vb=0x7f1301b5;

  public static final int debit_card_added=0x7f1301b6;

  public static final int debit_card_info=0x7f1301b7;

  public static final int decrease_credit_by_admin=0x7f1301b8;

  /**
   * Resolving a field yields text for the configuration active at call time, so the same field may
   * give different text after a locale change; code that keeps the resolved String rather than the
   * int keeps the earlier text.
   */
  public static final int default_error_message=0x7f1301b9;

  public static final int default_popup_window_title=0x7f1301ba;

  public static final int default_web_client_id=0x7f1301bb;

  public static final int define_car_release_date=0x7f1301bc;

  public static final int delete=0x7f1301bd;

  public static final int delete_address=0x7f1301be;

  public static final int delete_bank_card_title=0x7f1301bf;

  public static final int delete_bill=0x7f1301c0;

  public static final int delete_bill_desc=0x7f1301c1;

  public static final int delete_bill_title=0x7f1301c2;

  public static final int delete_charity=0x7f1301c3;

  public static final int delete_id_explain=0x7f1301c4;

  public static final int delete_id_explain_extra=0x7f1301c5;

  public static final int delete_item=0x7f1301c6;

  public static final int delete_licence_card_title=0x7f1301c7;

  public static final int delete_message=0x7f1301c8;

  public static final int delete_number=0x7f1301c9;

  public static final int delete_passenger_info=0x7f1301ca;

  public static final int delete_phone_number=0x7f1301cb;

  public static final int delete_phone_number_title=0x7f1301cc;

  public static final int delete_shop_package=0x7f1301cd;

  public static final int delete_transaction=0x7f1301ce;

  public static final int delete_user_id=0x7f1301cf;

  public static final int delete_vehicle_card_title=0x7f1301d0;

  public static final int deliver_to_customer=0x7f1301d1;

  public static final int delivered=0x7f1301d2;

  public static final int delivery_address=0x7f1301d3;

  public static final int delivery_info=0x7f1301d4;

  public static final int delivery_info_details=0x7f1301d5;

  public static final int delivery_method_info=0x7f1301d6;

  public static final int delivery_time=0x7f1301d7;

  public static final int demestic_or_foreign_car=0x7f1301d8;

  public static final int density=0x7f1301d9;

  public static final int departure_airline=0x7f1301da;

  public static final int departure_date=0x7f1301db;

  public static final int departure_flight_destination=0x7f1301dc;

  public static final int departure_flight_number=0x7f1301dd;

  public static final int departure_flight_origin=0x7f1301de;

  public static final int departure_flight_time=0x7f1301df;

  public static final int deposit=0x7f1301e0;

  public static final int deposit_increase=0x7f1301e1;

  public static final int description_for_product=0x7f1301e2;

  public static final int description_identifier_code=0x7f1301e3;

  public static final int description_income_donation=0x7f1301e4;

  public static final int description_profit_donation=0x7f1301e5;

  public static final int desired_amount=0x7f1301e6;

  public static final int dest_card_empty_view_text=0x7f1301e7;

  public static final int destination=0x7f1301e8;

  public static final int destination_bank=0x7f1301e9;

  public static final int destination_bank_card_number=0x7f1301ea;

  public static final int destination_card=0x7f1301eb;

  /**
   * destination_card (0x01eb, 491), destination_card2 (0x01ec) and destination_card_number
   * (0x01ed) follow the digit-before-underscore rule; destination_card_title_jsuw782d and
   * destination_cards take 0x01ee and 0x01ef, the plural after every destination_card_ name
   * because s follows the underscore.
   */
  public static final int destination_card2=0x7f1301ec;

  public static final int destination_card_number=0x7f1301ed;

  public static final int destination_card_title_jsuw782d=0x7f1301ee;

  public static final int destination_cards=0x7f1301ef;

  public static final int destination_pan_kk8jk2s=0x7f1301f0;

  public static final int details=0x7f1301f1;

  public static final int device_is_root=0x7f1301f2;

  public static final int dialog_cancel=0x7f1301f3;

  public static final int difference_price=0x7f1301f4;

  public static final int direct_charging=0x7f1301f5;

  public static final int direct_invite=0x7f1301f6;

  public static final int disable_daily_charity=0x7f1301f7;

  public static final int discount=0x7f1301f8;

  public static final int discount_purchase=0x7f1301f9;

  public static final int discount_purchase_products=0x7f1301fa;

  public static final int distribution_channel=0x7f1301fb;

  public static final int domestic_flight=0x7f1301fc;

  public static final int domestic_or_foreign=0x7f1301fd;

  public static final int donation_amount=0x7f1301fe;

  public static final int donation_amount_value=0x7f1301ff;

  public static final int done=0x7f130200;

  public static final int done_withdrawal_description=0x7f130201;

  public static final int dont_have_accessories=0x7f130202;

  public static final int download_confirmation_form=0x7f130203;

  public static final int download_receipt=0x7f130204;

  public static final int download_started=0x7f130205;

  public static final int download_tickets=0x7f130206;

  public static final int driver_no_damage_factor=0x7f130207;

  public static final int dropdown_menu=0x7f130208;

  public static final int dynamic_pass=0x7f130209;

  public static final int earn_money=0x7f13020a;

  public static final int earn_money_half_space=0x7f13020b;

  public static final int economy=0x7f13020c;

  public static final int economy_discounted=0x7f13020d;

  public static final int economy_discounted_upgradable_to_business=0x7f13020e;

  public static final int economy_premium=0x7f13020f;

  public static final int economy_upgradable_to_business=0x7f130210;

  public static final int edit=0x7f130211;

  public static final int edit_bill=0x7f130212;

  public static final int edit_card=0x7f130213;

  public static final int edit_delivery_info=0x7f130214;

  public static final int edit_favorite_number=0x7f130215;

  public static final int edit_info=0x7f130216;

  public static final int edit_licence_card=0x7f130217;

  public static final int edit_passenger_information=0x7f130218;

  public static final int edit_sheba=0x7f130219;

  public static final int edit_user_account_info=0x7f13021a;

  public static final int edit_user_account_info_subtitle=0x7f13021b;

  public static final int edit_user_information=0x7f13021c;

  public static final int edit_vehicle_card=0x7f13021d;

  public static final int edited=0x7f13021e;

  /**
   * Number-word names sort as text, never by the quantity they spell: eight_hundred_9q5kd2r9
   * (0x021f, 543) comes before eight_q7gz9q2m (0x0220) because h precedes q after eight_, then
   * eighteen_ek8ao8s7 (0x0221) because the underscore precedes e, then eighty_fbf20rsp (0x0222)
   * because e precedes y.
   */
  public static final int eight_hundred_9q5kd2r9=0x7f13021f;

  public static final int eight_q7gz9q2m=0x7f130220;

  public static final int eighteen_ek8ao8s7=0x7f130221;

  public static final int eighty_fbf20rsp=0x7f130222;

  public static final int elapsed_time=0x7f130223;

  public static final int elec_bil=0x7f130224;

  public static final int electricity=0x7f130225;

  public static final int electricity_bill=0x7f130226;

  public static final int electricity_bill_title_example=0x7f130227;

  /**
   * Lands at 0x0228 (552) between electricity_bill_title_example and email, not beside the other
   * number words: ele sorts after eig and before ema.
   */
  public static final int eleven_qsi1v3ot=0x7f130228;

  public static final int email=0x7f130229;

  public static final int email_8dtk0ndk=0x7f13022a;

  public static final int empty=0x7f13022b;

  public static final int empty_cart=0x7f13022c;

  public static final int empty_state_account=0x7f13022d;

  public static final int empty_state_bill=0x7f13022e;

  public static final int empty_state_bills=0x7f13022f;

  public static final int empty_state_cards=0x7f130230;

  public static final int empty_state_cards_description=0x7f130231;

  public static final int empty_state_invites=0x7f130232;

  public static final int empty_state_invites_description=0x7f130233;

  public static final int empty_state_sheba=0x7f130234;

  public static final int empty_state_title_venesh=0x7f130235;

  public static final int empty_state_transaction=0x7f130236;

  public static final int empty_state_user_invites=0x7f130237;

  public static final int empty_string=0x7f130238;

  public static final int empty_string_placeholder_283d8j4=0x7f130239;

  public static final int empty_text=0x7f13023a;

  public static final int empty_view_deleted_id=0x7f13023b;

  public static final int empty_view_no_address=0x7f13023c;

  public static final int empty_view_no_bill=0x7f13023d;

  public static final int empty_view_no_car=0x7f13023e;

  public static final int empty_view_no_card=0x7f13023f;

  public static final int empty_view_no_number=0x7f130240;

  public static final int empty_view_no_passenger=0x7f130241;

  /**
   * A lookup by name through Resources.getIdentifier returns 0 when nothing matches, and 0 is
   * below every value here, so a name misspelled in such a string lookup gives 0 instead of one of
   * these IDs; direct field access turns the same misspelling into a compile error.
   */
  public static final int empty_view_text=0x7f130242;

  public static final int enable_recurrent_payment=0x7f130243;

  public static final int enter_address=0x7f130244;

  public static final int enter_amount_to_transfer=0x7f130245;

  public static final int enter_amout=0x7f130246;

  public static final int enter_bill_id=0x7f130247;

  public static final int enter_bill_ids=0x7f130248;

  public static final int enter_bill_title_please=0x7f130249;

  public static final int enter_car_card_info=0x7f13024a;

  public static final int enter_car_certificate=0x7f13024b;

  public static final int enter_card_owner_name=0x7f13024c;

  public static final int enter_desired_amount=0x7f13024d;

  public static final int enter_destination_card_number=0x7f13024e;

  public static final int enter_fullname=0x7f13024f;

  public static final int enter_info_about_owner_licence=0x7f130250;

  public static final int enter_later=0x7f130251;

  public static final int enter_licence_number=0x7f130252;

  public static final int enter_mobile_number=0x7f130253;

  public static final int enter_national_id=0x7f130254;

  public static final int enter_new_password_again=0x7f130255;

  public static final int enter_passport_number=0x7f130256;

  public static final int enter_password=0x7f130257;

  public static final int enter_pay_ids=0x7f130258;

  public static final int enter_phone_number=0x7f130259;

  public static final int enter_phone_number_that_signup_in_7030=0x7f13025a;

  public static final int enter_price=0x7f13025b;

  public static final int enter_price_request_for_deposit=0x7f13025c;

  public static final int enter_referrer_id=0x7f13025d;

  public static final int enter_source_card_number=0x7f13025e;

  public static final int enter_the_correct_national_id=0x7f13025f;

  public static final int enter_the_first_name=0x7f130260;

  public static final int enter_the_last_name=0x7f130261;

  public static final int enter_the_lastname_with_english_letters=0x7f130262;

  public static final int enter_the_name_with_english_letters=0x7f130263;

  public static final int enter_the_national_id=0x7f130264;

  public static final int enter_the_passport_number=0x7f130265;

  public static final int enter_the_postal_code=0x7f130266;

  public static final int enter_the_postal_code_error=0x7f130267;

  public static final int enter_vin=0x7f130268;

  public static final int enter_vin_number=0x7f130269;

  public static final int enter_wallet_address=0x7f13026a;

  public static final int enter_wrong_number=0x7f13026b;

  public static final int enter_your_card_number=0x7f13026c;

  public static final int enter_your_city=0x7f13026d;

  public static final int enter_your_pass=0x7f13026e;

  public static final int enter_your_province=0x7f13026f;

  public static final int entered_id_is_incorrect=0x7f130270;

  /**
   * Starts the error_ run of 37 entries, 0x0271 to 0x0295. Several tails recur across names, for
   * example m6ljvaa0 on error_invalid_destination_pan, error_invalid_input, error_invalid_pan and
   * error_invalid_source_pan, and atv575cx on three is_empty names, so a tail alone does not pick
   * out one field; only the full name does.
   */
  public static final int error_amount_is_empty_sjhsd72=0x7f130271;

  public static final int error_captcha_is_empty_938jkd82=0x7f130272;

  public static final int error_connection_timeout_ccce4dlt=0x7f130273;

  public static final int error_cvv2_is_empty_tsnughjx=0x7f130274;

  public static final int error_destination_pan_is_empty_atv575cx=0x7f130275;

  public static final int error_expiry_date_is_empty_qkpsvp9m=0x7f130276;

  /**
   * The four error_failed_ names sort by their next words: pick first because p precedes t, then
   * to_compress, to_create and to_crop, with compress before create since o precedes r, and create
   * before crop since e precedes o.
   */
  public static final int error_failed_pick_gallery_image=0x7f130277;

  public static final int error_failed_to_compress_image=0x7f130278;

  public static final int error_failed_to_create_camera_image_file=0x7f130279;

  public static final int error_failed_to_crop_image=0x7f13027a;

  public static final int error_icon_content_description=0x7f13027b;

  public static final int error_in_pay_with_credit=0x7f13027c;

  public static final int error_in_receiving_otp_f7ub72yl=0x7f13027d;

  public static final int error_invalid_captcha_938jkd82=0x7f13027e;

  public static final int error_invalid_cvv2_pdei7yz9=0x7f13027f;

  public static final int error_invalid_destination_pan_m6ljvaa0=0x7f130280;

  public static final int error_invalid_expiry_date_ol1w0qbn=0x7f130281;

  public static final int error_invalid_input_m6ljvaa0=0x7f130282;

  public static final int error_invalid_pan_m6ljvaa0=0x7f130283;

  public static final int error_invalid_pin_length_n3qbolnc=0x7f130284;

  public static final int error_invalid_source_pan_m6ljvaa0=0x7f130285;

  public static final int error_invalid_transfer_fee_tsnughjx=0x7f130286;

  public static final int error_pan_is_empty_atv575cx=0x7f130287;

  public static final int error_parsing_response_ni1z8pb3=0x7f130288;

  public static final int error_payment_otp_limit_spprtsfhu=0x7f130289;

  public static final int error_payment_time_over_spxho0hu=0x7f13028a;

  public static final int error_pin_is_empty_55zdmlrw=0x7f13028b;

  public static final int error_scan_bill=0x7f13028c;

  public static final int error_server_internal_5kzbfow7=0x7f13028d;

  public static final int error_source_pan_is_empty_atv575cx=0x7f13028e;

  public static final int error_task_cancelled=0x7f13028f;

  public static final int error_transfer_fee_is_empty_tsnughjx=0x7f130290;

  public static final int error_transfer_otp_limit_spprtsfhu=0x7f130291;

  public static final int error_transfer_time_over_spxho0hu=0x7f130292;

  public static final int error_unknown_inquiry_83ju93if=0x7f130293;

  public static final int error_unknown_payment_eyxynjr9=0x7f130294;

  public static final int error_unknown_transfer_83ju93if=0x7f130295;

  public static final int esterdad_way=0x7f130296;

  public static final int evening=0x7f130297;

  public static final int evening_time=0x7f130298;

  public static final int execute_again=0x7f130299;

  public static final int exit=0x7f13029a;

  /**
   * Nine exo_download_ names, 0x029b to 0x02a3, the ExoPlayer library's download resource names;
   * paused, paused_for_network and paused_for_wifi show the prefix rule again, the bare word first
   * and then its extensions in alphabetical order of the added words.
   */
  public static final int exo_download_completed=0x7f13029b;

  public static final int exo_download_description=0x7f13029c;

  public static final int exo_download_downloading=0x7f13029d;

  public static final int exo_download_failed=0x7f13029e;

  public static final int exo_download_notification_channel_name=0x7f13029f;

  public static final int exo_download_paused=0x7f1302a0;

  public static final int exo_download_paused_for_network=0x7f1302a1;

  public static final int exo_download_paused_for_wifi=0x7f1302a2;

  public static final int exo_download_removing=0x7f1302a3;

  /**
   * Sorts after the exo_ run because p follows o at the third character, and before expire_date
   * because at the fourth character the underscore precedes i, taking 0x02a4 (676).
   */
  public static final int exp_date_separator_sij2j2s=0x7f1302a4;

  public static final int expire_date=0x7f1302a5;

  public static final int expire_date_formant=0x7f1302a6;

  public static final int expire_date_hint=0x7f1302a7;

  public static final int expiry_date_tls7l7v5=0x7f1302a8;

  public static final int explain=0x7f1302a9;

  public static final int exposed_dropdown_menu_content_description=0x7f1302aa;

  public static final int express_delivery_price=0x7f1302ab;

  public static final int fa_elec=0x7f1302ac;

  public static final int fa_gas=0x7f1302ad;

  public static final int fa_landline=0x7f1302ae;

  public static final int fa_mobile=0x7f1302af;

  public static final int fa_tax=0x7f1302b0;

  /**
   * The eight fa_ names, 0x02ac to 0x02b3, order elec, gas, landline, mobile, tax, ticket,
   * unknown, water; tax precedes ticket because a precedes i.
   */
  public static final int fa_ticket=0x7f1302b1;

  public static final int fa_unknown=0x7f1302b2;

  public static final int fa_water=0x7f1302b3;

  public static final int fab_transformation_scrim_behavior=0x7f1302b4;

  public static final int fab_transformation_sheet_behavior=0x7f1302b5;

  public static final int failed=0x7f1302b6;

  /**
   * Three fallback_menu_item_ names at 0x02b7 to 0x02b9 order copy_link, open_in_browser,
   * share_link by first word; nothing in this class records which menu or screen reads them.
   */
  public static final int fallback_menu_item_copy_link=0x7f1302b7;

  public static final int fallback_menu_item_open_in_browser=0x7f1302b8;

  public static final int fallback_menu_item_share_link=0x7f1302b9;

  public static final int favorite_number_added=0x7f1302ba;

  public static final int favorite_number_delete=0x7f1302bb;

  public static final int favorite_number_edited=0x7f1302bc;

  public static final int fcm_fallback_notification_channel_label=0x7f1302bd;

  /**
   * female_en (0x02be) and female_fa (0x02bf) differ only in the last letter, e before f, and are
   * separate entries; the same pairing recurs with male_en and male_fa at 0x03db and 0x03dc.
   */
  public static final int female_en=0x7f1302be;

  public static final int female_fa=0x7f1302bf;

  /**
   * Number words beginning with f sort by letters: fifteen (0x02c0) before fifty (0x02c1) since e
   * precedes y, then much later five (0x02d9) and five_hundred (0x02da), after the fin and
   * first_class names, since fiv follows fir.
   */
  public static final int fifteen_0yfae85x=0x7f1302c0;

  public static final int fifty_od2ms906=0x7f1302c1;

  public static final int file_upload_info=0x7f1302c2;

  public static final int fill_car_card_number_behind=0x7f1302c3;

  public static final int fill_expire_correctly=0x7f1302c4;

  public static final int fill_info_for_product=0x7f1302c5;

  public static final int fill_information=0x7f1302c6;

  public static final int fill_phone_number=0x7f1302c7;

  public static final int fill_required_data=0x7f1302c8;

  public static final int fill_subscription_id=0x7f1302c9;

  public static final int fill_telephone_number=0x7f1302ca;

  public static final int filter=0x7f1302cb;

  public static final int filters=0x7f1302cc;

  public static final int final_payment=0x7f1302cd;

  public static final int final_premium=0x7f1302ce;

  public static final int final_price=0x7f1302cf;

  public static final int fine_bill_description=0x7f1302d0;

  public static final int fine_detail=0x7f1302d1;

  public static final int fine_title=0x7f1302d2;

  public static final int fines=0x7f1302d3;

  public static final int fines_inquiry=0x7f1302d4;

  /**
   * first_class (0x02d5), first_class_discounted, first_class_premium and
   * first_class_supersonic_discontinued (0x02d8) sort by their tails; five_6isecxlw follows at
   * 0x02d9 because v follows r at the third character.
   */
  public static final int first_class=0x7f1302d5;

  public static final int first_class_discounted=0x7f1302d6;

  public static final int first_class_premium=0x7f1302d7;

  public static final int first_class_supersonic_discontinued=0x7f1302d8;

  public static final int five_6isecxlw=0x7f1302d9;

  public static final int five_hundred_tii8706c=0x7f1302da;

  public static final int flight_company_reason=0x7f1302db;

  public static final int flight_destination=0x7f1302dc;

  public static final int flight_info=0x7f1302dd;

  public static final int flight_number=0x7f1302de;

  public static final int flight_origin=0x7f1302df;

  public static final int flight_orogin_and_destination=0x7f1302e0;

  public static final int flight_result=0x7f1302e1;

  public static final int flight_result_departure_title_value=0x7f1302e2;

  public static final int flight_result_invalid_message=0x7f1302e3;

  public static final int flight_result_oneway_title_value=0x7f1302e4;

  public static final int flight_result_return_title_value=0x7f1302e5;

  public static final int flight_search_result_empty_state_text=0x7f1302e6;

  public static final int flight_ticket=0x7f1302e7;

  public static final int flight_time=0x7f1302e8;

  public static final int flight_unknown=0x7f1302e9;

  public static final int for_continue_using_must_update=0x7f1302ea;

  public static final int for_number=0x7f1302eb;

  public static final int for_number_value=0x7f1302ec;

  public static final int for_use_this_feature_you_must_login=0x7f1302ed;

  public static final int foreigner=0x7f1302ee;

  public static final int forget_password=0x7f1302ef;

  public static final int former_insurance_end_date=0x7f1302f0;

  public static final int former_insurance_start_date=0x7f1302f1;

  /**
   * forty (0x02f2, 754), four_h41r41sj (0x02f3), four_hundred_f2ncn8n1 (0x02f4) and
   * fourteen_ngs4mkjd (0x02f5) show character-by-character comparison: fort precedes four since t
   * precedes u; four_h41 precedes four_hundred since the digit 4 precedes u at the seventh place;
   * four_ precedes fourt since the underscore precedes t.
   */
  public static final int forty_abxafodr=0x7f1302f2;

  public static final int four_h41r41sj=0x7f1302f3;

  public static final int four_hundred_f2ncn8n1=0x7f1302f4;

  public static final int fourteen_ngs4mkjd=0x7f1302f5;

  public static final int fragmentation_stack_help=0x7f1302f6;

  public static final int fragmentation_stack_view=0x7f1302f7;

  /**
   * free (0x02f8), free_delivering (0x02f9) and free_delivery (0x02fa): delivering precedes
   * delivery because at their ninth letter e precedes y.
   */
  public static final int free=0x7f1302f8;

  public static final int free_delivering=0x7f1302f9;

  public static final int free_delivery=0x7f1302fa;

  public static final int frequent_transaction_info=0x7f1302fb;

  public static final int frequent_transactions=0x7f1302fc;

  public static final int from_card=0x7f1302fd;

  public static final int from_mpl_and_7030=0x7f1302fe;

  public static final int from_value_toman=0x7f1302ff;

  public static final int full_first_name_hint=0x7f130300;

  public static final int full_lastname_hint=0x7f130301;

  public static final int gas=0x7f130302;

  public static final int gas_bill=0x7f130303;

  public static final int gas_bill_title_example=0x7f130304;

  public static final int gas_bills_info=0x7f130305;

  public static final int gcm_defaultSenderId=0x7f130306;

  public static final int gender=0x7f130307;

  public static final int get_otp_md1yulhq=0x7f130308;

  public static final int get_verify_code=0x7f130309;

  public static final int glass_break=0x7f13030a;

  public static final int go_start=0x7f13030b;

  public static final int go_to_cart=0x7f13030c;

  public static final int google_api_key=0x7f13030d;

  public static final int google_app_id=0x7f13030e;

  public static final int google_crash_reporting_api_key=0x7f13030f;

  public static final int google_storage_bucket=0x7f130310;

  public static final int greater_than_12_years=0x7f130311;

  public static final int guide_and_laws_for_choose_id=0x7f130312;

  public static final int guide_and_more_information=0x7f130313;

  public static final int guide_to_card_to_card_service=0x7f130314;

  public static final int guide_to_find_bill_id=0x7f130315;

  public static final int guide_to_find_car_card_number=0x7f130316;

  public static final int guide_to_fine_gas_subscription_code=0x7f130317;

  public static final int had_body_insurance_question=0x7f130318;

  public static final int had_damage=0x7f130319;

  public static final int had_insurance=0x7f13031a;

  public static final int had_not_insurance=0x7f13031b;

  /**
   * Nine haftadsi_ names at 0x031c to 0x0324 sort by the word after the prefix, address through
   * transfer; nothing in this class ties them together beyond the shared spelling.
   */
  public static final int haftadsi_address=0x7f13031c;

  public static final int haftadsi_bills=0x7f13031d;

  public static final int haftadsi_business_guide=0x7f13031e;

  public static final int haftadsi_cars=0x7f13031f;

  public static final int haftadsi_charge=0x7f130320;

  public static final int haftadsi_flight=0x7f130321;

  public static final int haftadsi_make_invite_id_guide=0x7f130322;

  public static final int haftadsi_shop=0x7f130323;

  public static final int haftadsi_transfer=0x7f130324;

  public static final int have_car_body_discount=0x7f130325;

  public static final int have_lifeinsurance=0x7f130326;

  public static final int have_long_time_account=0x7f130327;

  public static final int have_third_party_insurance=0x7f130328;

  public static final int have_zero_kilometer_discount=0x7f130329;

  public static final int hello_blank_fragment=0x7f13032a;

  public static final int hide_bottom_view_on_scroll_behavior=0x7f13032b;

  /**
   * The bare hundred word (0x032c, 812) sits among the h names, far from eight_hundred,
   * five_hundred and the other compounds, because each sorts under its own first word.
   */
  public static final int hundred_p14enp1e=0x7f13032c;

  public static final int i_forgot_the_password=0x7f13032d;

  public static final int iban_not_selected=0x7f13032e;

  public static final int icon_content_description=0x7f13032f;

  public static final int identifier_code_submit=0x7f130330;

  public static final int identity_verification=0x7f130331;

  public static final int identity_verification_image_upload_helper=0x7f130332;

  public static final int identity_verification_motto=0x7f130333;

  public static final int identity_verification_title=0x7f130334;

  public static final int idetifier_field_helper=0x7f130335;

  public static final int ignored_list=0x7f130336;

  public static final int image_picker_provider_authority_suffix=0x7f130337;

  public static final int image_sharing_button_text_882js78=0x7f130338;

  public static final int imported=0x7f130339;

  public static final int in_app_browser=0x7f13033a;

  public static final int in_date_and_time=0x7f13033b;

  public static final int in_processing=0x7f13033c;

  public static final int in_progress=0x7f13033d;

  public static final int in_sending=0x7f13033e;

  public static final int in_the_queue_to_do=0x7f13033f;

  public static final int in_the_queue_to_do_description=0x7f130340;

  public static final int inadequate_credit=0x7f130341;

  public static final int income=0x7f130342;

  public static final int income_donated_to_charity=0x7f130343;

  public static final int income_donated_to_charity_description=0x7f130344;

  public static final int incorrect_card_number=0x7f130345;

  public static final int incorrect_mobile=0x7f130346;

  public static final int incorrect_phone=0x7f130347;

  public static final int incorrect_selected_number=0x7f130348;

  public static final int incorrect_sheba=0x7f130349;

  public static final int increase_credit=0x7f13034a;

  public static final int increase_credit_button_text=0x7f13034b;

  public static final int incurrent_verify_code=0x7f13034c;

  public static final int indeterminate=0x7f13034d;

  public static final int infant_passenger=0x7f13034e;

  public static final int infant_passenger_count_value=0x7f13034f;

  public static final int infant_passenger_information_value=0x7f130350;

  public static final int info_form=0x7f130351;

  public static final int info_refund=0x7f130352;

  public static final int input_phone=0x7f130353;

  public static final int input_phone_owner_name=0x7f130354;

  public static final int input_user_id_hint=0x7f130355;

  public static final int input_verification_code=0x7f130356;

  public static final int input_your_pass_and_keep_in_mind=0x7f130357;

  public static final int inquire_bills=0x7f130358;

  public static final int inquire_driving_accidents=0x7f130359;

  public static final int inquire_negative_score_license=0x7f13035a;

  public static final int inquire_technical_inspection=0x7f13035b;

  public static final int inquiry=0x7f13035c;

  public static final int inquiry_bills=0x7f13035d;

  public static final int insert_car_accessories_value=0x7f13035e;

  public static final int insert_car_value=0x7f13035f;

  public static final int insert_car_value_hint=0x7f130360;

  public static final int installation_cancelled=0x7f130361;

  public static final int installation_failed=0x7f130362;

  public static final int installing_module=0x7f130363;

  public static final int installment=0x7f130364;

  public static final int installment_info=0x7f130365;

  public static final int insurance=0x7f130366;

  public static final int insurance_=0x7f130367;

  public static final int insurance_company_name=0x7f130368;

  public static final int insurance_empty_state=0x7f130369;

  public static final int insurance_inf=0x7f13036a;

  public static final int insurance_policy_status_question=0x7f13036b;

  public static final int insurance_price=0x7f13036c;

  public static final int insuranced_name=0x7f13036d;

  public static final int intentet=0x7f13036e;

  public static final int internet=0x7f13036f;

  public static final int internet_package=0x7f130370;

  public static final int internet_package_title_value=0x7f130371;

  public static final int internet_packages=0x7f130372;

  public static final int internet_paying=0x7f130373;

  public static final int invalid_email=0x7f130374;

  public static final int invitation=0x7f130375;

  public static final int invitation_guide=0x7f130376;

  public static final int invitation_sms=0x7f130377;

  public static final int invitation_text=0x7f130378;

  public static final int invite_contacts=0x7f130379;

  public static final int invite_copy=0x7f13037a;

  public static final int invite_friends=0x7f13037b;

  public static final int invite_info=0x7f13037c;

  public static final int invite_result=0x7f13037d;

  public static final int invite_with_haftadsi=0x7f13037e;

  public static final int invite_with_id=0x7f13037f;

  public static final int invite_with_prereggister=0x7f130380;

  public static final int invite_with_visit_card=0x7f130381;

  public static final int invited_counts=0x7f130382;

  public static final int invited_counts_deleted_id=0x7f130383;

  public static final int invited_counts_deleted_id_frinds=0x7f130384;

  public static final int invited_frinds=0x7f130385;

  public static final int invited_frinds_with_invitation=0x7f130386;

  public static final int invitees=0x7f130387;

  public static final int invitees_count_form_date=0x7f130388;

  public static final int invitees_of_deleted_ids=0x7f130389;

  public static final int ir_value=0x7f13038a;

  public static final int irancell=0x7f13038b;

  public static final int iranian=0x7f13038c;

  public static final int item_view_role_description=0x7f13038d;

  public static final int label_address=0x7f13038e;

  public static final int label_adult_passenger=0x7f13038f;

  public static final int label_all_payed=0x7f130390;

  public static final int label_amount_of_esterdad=0x7f130391;

  public static final int label_child_passenger=0x7f130392;

  public static final int label_choose_reason_of_esterdad=0x7f130393;

  public static final int label_current_date=0x7f130394;

  public static final int label_edt_description=0x7f130395;

  public static final int label_esterdad=0x7f130396;

  public static final int label_esterdad_my_ticket=0x7f130397;

  public static final int label_esterdad_reason=0x7f130398;

  public static final int label_flight_number=0x7f130399;

  public static final int label_identifier_code=0x7f13039a;

  public static final int label_login_pass=0x7f13039b;

  public static final int label_logout_message=0x7f13039c;

  public static final int label_my_tickets=0x7f13039d;

  public static final int label_newborn_passenger=0x7f13039e;

  public static final int label_owner_name=0x7f13039f;

  public static final int label_pay_way=0x7f1303a0;

  public static final int label_payment_date=0x7f1303a1;

  public static final int label_previous_date=0x7f1303a2;

  public static final int label_rejected=0x7f1303a3;

  public static final int label_safe_login_hint=0x7f1303a4;

  public static final int label_taeed=0x7f1303a5;

  public static final int label_taeed_edame=0x7f1303a6;

  public static final int label_ur_order=0x7f1303a7;

  public static final int label_ur_order2=0x7f1303a8;

  public static final int label_user_account=0x7f1303a9;

  public static final int label_verified=0x7f1303aa;

  public static final int label_verifying=0x7f1303ab;

  public static final int land_phone_number=0x7f1303ac;

  public static final int landline_bill=0x7f1303ad;

  public static final int landline_bill_title_example=0x7f1303ae;

  public static final int landline_telephone_number=0x7f1303af;

  public static final int landline_telephone_number_hint=0x7f1303b0;

  public static final int last_invitees=0x7f1303b1;

  public static final int last_name=0x7f1303b2;

  public static final int last_shopping=0x7f1303b3;

  public static final int lastname_with_english_letters=0x7f1303b4;

  public static final int lastname_with_persian_letters=0x7f1303b5;

  public static final int later=0x7f1303b6;

  public static final int learn=0x7f1303b7;

  public static final int less=0x7f1303b8;

  public static final int less_specification=0x7f1303b9;

  public static final int level=0x7f1303ba;

  public static final int licence_card=0x7f1303bb;

  public static final int licence_number=0x7f1303bc;

  public static final int licence_number_=0x7f1303bd;

  public static final int log_out=0x7f1303be;

  public static final int log_out_account=0x7f1303bf;

  public static final int login=0x7f1303c0;

  public static final int login_password=0x7f1303c1;

  /**
   * Begins 25 m3_ names, 0x03c2 to 0x03da, under the prefix the Material Components library uses.
   * The digit 3 (0x33) sorts before a, so the whole m3_ run comes ahead of male_en at 0x03db.
   */
  public static final int m3_ref_typeface_brand_display_regular=0x7f1303c2;

  public static final int m3_ref_typeface_brand_medium=0x7f1303c3;

  public static final int m3_ref_typeface_brand_regular=0x7f1303c4;

  public static final int m3_ref_typeface_plain_medium=0x7f1303c5;

  public static final int m3_ref_typeface_plain_regular=0x7f1303c6;

  /**
   * Within m3_, ref_ names precede sys_ names because r precedes s; the sys_typescale_ names then
   * order body, display, headline, label, title and within each large, medium, small, purely by
   * spelling.
   */
  public static final int m3_sys_motion_easing_accelerated=0x7f1303c7;

  public static final int m3_sys_motion_easing_decelerated=0x7f1303c8;

  public static final int m3_sys_motion_easing_emphasized=0x7f1303c9;

  public static final int m3_sys_motion_easing_linear=0x7f1303ca;

  public static final int m3_sys_motion_easing_standard=0x7f1303cb;

  public static final int m3_sys_typescale_body_large_font=0x7f1303cc;

  public static final int m3_sys_typescale_body_medium_font=0x7f1303cd;

  public static final int m3_sys_typescale_body_small_font=0x7f1303ce;

  public static final int m3_sys_typescale_display_large_font=0x7f1303cf;

  public static final int m3_sys_typescale_display_medium_font=0x7f1303d0;

  public static final int m3_sys_typescale_display_small_font=0x7f1303d1;

  public static final int m3_sys_typescale_headline_large_font=0x7f1303d2;

  public static final int m3_sys_typescale_headline_medium_font=0x7f1303d3;

  public static final int m3_sys_typescale_headline_small_font=0x7f1303d4;

  public static final int m3_sys_typescale_label_large_font=0x7f1303d5;

  public static final int m3_sys_typescale_label_medium_font=0x7f1303d6;

  public static final int m3_sys_typescale_label_small_font=0x7f1303d7;

  public static final int m3_sys_typescale_title_large_font=0x7f1303d8;

  public static final int m3_sys_typescale_title_medium_font=0x7f1303d9;

  public static final int m3_sys_typescale_title_small_font=0x7f1303da;

  public static final int male_en=0x7f1303db;

  public static final int male_fa=0x7f1303dc;

  public static final int man=0x7f1303dd;

  public static final int market_fluctuation=0x7f1303de;

  /**
   * Twenty material_ names, 0x03df to 0x03f2, with clock, hour, minute, motion, slider and
   * timepicker names interleaved by spelling; material_ follows market_fluctuation because r
   * precedes t at the third character.
   */
  public static final int material_clock_display_divider=0x7f1303df;

  public static final int material_clock_toggle_content_description=0x7f1303e0;

  public static final int material_hour_selection=0x7f1303e1;

  public static final int material_hour_suffix=0x7f1303e2;

  public static final int material_minute_selection=0x7f1303e3;

  public static final int material_minute_suffix=0x7f1303e4;

  public static final int material_motion_easing_accelerated=0x7f1303e5;

  public static final int material_motion_easing_decelerated=0x7f1303e6;

  public static final int material_motion_easing_emphasized=0x7f1303e7;

  public static final int material_motion_easing_linear=0x7f1303e8;

  public static final int material_motion_easing_standard=0x7f1303e9;

  public static final int material_slider_range_end=0x7f1303ea;

  public static final int material_slider_range_start=0x7f1303eb;

  public static final int material_timepicker_am=0x7f1303ec;

  public static final int material_timepicker_clock_mode_description=0x7f1303ed;

  public static final int material_timepicker_hour=0x7f1303ee;

  public static final int material_timepicker_minute=0x7f1303ef;

  public static final int material_timepicker_pm=0x7f1303f0;

  public static final int material_timepicker_select_time=0x7f1303f1;

  public static final int material_timepicker_text_input_mode_description=0x7f1303f2;

  public static final int mci=0x7f1303f3;

  public static final int mci_ladies=0x7f1303f4;

  public static final int mci_ladies_simple=0x7f1303f5;

  public static final int mci_young=0x7f1303f6;

  public static final int mci_young_simple=0x7f1303f7;

  public static final int me=0x7f1303f8;

  public static final int mehr_dana_signup_form_pdf=0x7f1303f9;

  public static final int membership_code=0x7f1303fa;

  public static final int message_add_to_batch_payment=0x7f1303fb;

  public static final int message_camera_permission_denied=0x7f1303fc;

  public static final int message_gallery_permission_denied=0x7f1303fd;

  public static final int messages=0x7f1303fe;

  /**
   * million_8yjf4bxs (0x03ff, 1023) and million_toman (0x0400, 1024) straddle a hex boundary; the
   * entry index simply carries from 0x03ff to 0x0400, so the low 16 bits act as one plain counter.
   */
  public static final int million_8yjf4bxs=0x7f1303ff;

  public static final int million_toman=0x7f130400;

  public static final int min_car_value=0x7f130401;

  public static final int minmum_amout_of_add_credit=0x7f130402;

  public static final int minmum_amout_of_withdrawal=0x7f130403;

  public static final int mobile_bill=0x7f130404;

  public static final int mobile_bill_=0x7f130405;

  public static final int mobile_bill_title_example=0x7f130406;

  public static final int mobile_bills_info=0x7f130407;

  public static final int mobile_charge=0x7f130408;

  public static final int mobile_internet=0x7f130409;

  public static final int model_date_value=0x7f13040a;

  public static final int modify_delivery_method=0x7f13040b;

  public static final int money_transferring=0x7f13040c;

  public static final int money_transferring_explain_title=0x7f13040d;

  public static final int money_transferring_successfully_done=0x7f13040e;

  public static final int month=0x7f13040f;

  public static final int monthly=0x7f130410;

  public static final int more=0x7f130411;

  public static final int more_information=0x7f130412;

  public static final int more_specification=0x7f130413;

  public static final int more_than_two_hours=0x7f130414;

  public static final int morex=0x7f130415;

  public static final int morning=0x7f130416;

  public static final int morning_time=0x7f130417;

  public static final int motor_name=0x7f130418;

  public static final int mpl=0x7f130419;

  /**
   * First of 36 mtrl_ names, 0x041a to 0x043d, the Material Components library's prefix; the
   * mtrl_picker_ names make up most of the run and sort by their trailing words, a11y before
   * announce because the digit 1 precedes n.
   */
  public static final int mtrl_badge_numberless_content_description=0x7f13041a;

  public static final int mtrl_chip_close_icon_content_description=0x7f13041b;

  public static final int mtrl_exceed_max_badge_number_content_description=0x7f13041c;

  public static final int mtrl_exceed_max_badge_number_suffix=0x7f13041d;

  public static final int mtrl_picker_a11y_next_month=0x7f13041e;

  public static final int mtrl_picker_a11y_prev_month=0x7f13041f;

  public static final int mtrl_picker_announce_current_selection=0x7f130420;

  public static final int mtrl_picker_cancel=0x7f130421;

  public static final int mtrl_picker_confirm=0x7f130422;

  public static final int mtrl_picker_date_header_selected=0x7f130423;

  public static final int mtrl_picker_date_header_title=0x7f130424;

  public static final int mtrl_picker_date_header_unselected=0x7f130425;

  public static final int mtrl_picker_day_of_week_column_header=0x7f130426;

  public static final int mtrl_picker_invalid_format=0x7f130427;

  public static final int mtrl_picker_invalid_format_example=0x7f130428;

  public static final int mtrl_picker_invalid_format_use=0x7f130429;

  public static final int mtrl_picker_invalid_range=0x7f13042a;

  public static final int mtrl_picker_navigate_to_year_description=0x7f13042b;

  public static final int mtrl_picker_out_of_range=0x7f13042c;

  public static final int mtrl_picker_range_header_only_end_selected=0x7f13042d;

  public static final int mtrl_picker_range_header_only_start_selected=0x7f13042e;

  public static final int mtrl_picker_range_header_selected=0x7f13042f;

  public static final int mtrl_picker_range_header_title=0x7f130430;

  public static final int mtrl_picker_range_header_unselected=0x7f130431;

  public static final int mtrl_picker_save=0x7f130432;

  public static final int mtrl_picker_text_input_date_hint=0x7f130433;

  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f130434;

  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f130435;

  public static final int mtrl_picker_text_input_day_abbr=0x7f130436;

  public static final int mtrl_picker_text_input_month_abbr=0x7f130437;

  public static final int mtrl_picker_text_input_year_abbr=0x7f130438;

  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f130439;

  public static final int mtrl_picker_toggle_to_day_selection=0x7f13043a;

  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f13043b;

  public static final int mtrl_picker_toggle_to_year_selection=0x7f13043c;

  public static final int mtrl_timepicker_confirm=0x7f13043d;

  /**
   * The my_ names run from my_account (0x043e) to my_wallet (0x0454) and keep their spelling as
   * written; my_puchases and my_purchase are distinct names at 0x044e and 0x0450, with
   * my_puchases_empty_state_title between them because c precedes r.
   */
  public static final int my_account=0x7f13043e;

  public static final int my_bills=0x7f13043f;

  public static final int my_bills_empty_state_desc=0x7f130440;

  public static final int my_card=0x7f130441;

  public static final int my_cards=0x7f130442;

  public static final int my_cars=0x7f130443;

  public static final int my_charges=0x7f130444;

  public static final int my_charges_empty_state_desc=0x7f130445;

  public static final int my_charities=0x7f130446;

  public static final int my_charity=0x7f130447;

  public static final int my_ids=0x7f130448;

  public static final int my_info=0x7f130449;

  public static final int my_info_=0x7f13044a;

  public static final int my_insurance=0x7f13044b;

  public static final int my_insurances=0x7f13044c;

  public static final int my_invitees=0x7f13044d;

  public static final int my_puchases=0x7f13044e;

  public static final int my_puchases_empty_state_title=0x7f13044f;

  public static final int my_purchase=0x7f130450;

  public static final int my_purchase_empty_state_helper=0x7f130451;

  public static final int my_score=0x7f130452;

  public static final int my_tickets=0x7f130453;

  public static final int my_wallet=0x7f130454;

  /**
   * Sorts before name_and_lastname because the underscore precedes a at the second character; its
   * two extensions, for_departure then for_return, follow at 0x0456 and 0x0457.
   */
  public static final int n_flights_founded=0x7f130455;

  public static final int n_flights_founded_for_departure=0x7f130456;

  public static final int n_flights_founded_for_return=0x7f130457;

  public static final int name_and_lastname=0x7f130458;

  public static final int name_and_lastname_of_this_acount=0x7f130459;

  public static final int name_hint=0x7f13045a;

  public static final int name_of_charity=0x7f13045b;

  public static final int name_of_destination_card_owner=0x7f13045c;

  public static final int name_of_origin_card_owner=0x7f13045d;

  public static final int name_of_this_acount=0x7f13045e;

  public static final int name_with_english_letters=0x7f13045f;

  public static final int name_with_persian_letters=0x7f130460;

  public static final int national_id=0x7f130461;

  public static final int nationality=0x7f130462;

  public static final int natural_disaster=0x7f130463;

  public static final int nav_app_bar_navigate_up_description=0x7f130464;

  public static final int nav_app_bar_open_drawer_description=0x7f130465;

  public static final int navigate_to_bank_portal=0x7f130466;

  public static final int navigate_to_shop=0x7f130467;

  public static final int navigation_menu=0x7f130468;

  public static final int negative_score=0x7f130469;

  public static final int negative_score_certificate=0x7f13046a;

  public static final int negative_score_license=0x7f13046b;

  public static final int net_premium=0x7f13046c;

  public static final int network_connection_error=0x7f13046d;

  public static final int network_error=0x7f13046e;

  public static final int never_show=0x7f13046f;

  public static final int new_address=0x7f130470;

  public static final int new_car=0x7f130471;

  public static final int new_identity_verification_status_badge=0x7f130472;

  public static final int new_invitees=0x7f130473;

  public static final int new_password=0x7f130474;

  public static final int new_password_repeat=0x7f130475;

  public static final int new_version=0x7f130476;

  public static final int new_version_published=0x7f130477;

  /**
   * Like amountـpayable, this name ends in U+0640 rather than an ASCII underscore, which places it
   * after every new_ name, including new_version_published at 0x0477, at 0x0478 (1144); next
   * follows at 0x0479 because x comes after w.
   */
  public static final int newـ=0x7f130478;

  public static final int next=0x7f130479;

  public static final int next_month=0x7f13047a;

  public static final int night=0x7f13047b;

  public static final int night_time=0x7f13047c;

  /**
   * nine (0x047d), nine_hundred (0x047e), nineteen (0x047f) and ninety (0x0480) order by spelling:
   * nine_7 before nine_h since digits precede letters, nine_ before ninet since the underscore
   * precedes t, and ninete before ninety since e precedes y.
   */
  public static final int nine_7dwwzzf0=0x7f13047d;

  public static final int nine_hundred_u86iv9su=0x7f13047e;

  public static final int nineteen_41s56v6u=0x7f13047f;

  public static final int ninety_k3ixyeen=0x7f130480;

  public static final int no=0x7f130481;

  public static final int no_cars_description=0x7f130482;

  public static final int no_cars_found=0x7f130483;

  public static final int no_connection_error=0x7f130484;

  public static final int no_damage_factor=0x7f130485;

  public static final int no_money_trasfer=0x7f130486;

  public static final int no_order=0x7f130487;

  public static final int no_order_=0x7f130488;

  public static final int no_transaction=0x7f130489;

  public static final int no_wish_list=0x7f13048a;

  public static final int none_damage_discount=0x7f13048b;

  public static final int noon=0x7f13048c;

  public static final int noon_time=0x7f13048d;

  public static final int normal_charge_simple=0x7f13048e;

  public static final int normal_direct_charge=0x7f13048f;

  public static final int normal_send=0x7f130490;

  public static final int not_existing=0x7f130491;

  public static final int not_found_sheba_bank=0x7f130492;

  public static final int not_insurance_found=0x7f130493;

  public static final int not_now=0x7f130494;

  public static final int not_product_found=0x7f130495;

  public static final int not_selected=0x7f130496;

  public static final int notification_income_donation=0x7f130497;

  public static final int notification_profit_donation=0x7f130498;

  public static final int notify_after_each_payment=0x7f130499;

  public static final int notify_on_credit_end=0x7f13049a;

  public static final int novin_dargah_sharif=0x7f13049b;

  /**
   * The bare word null is a Java literal and cannot name a field, so the trailing underscore is
   * what lets this name compile; it sorts after novin_dargah_sharif because u follows o at the
   * second character.
   */
  public static final int null_=0x7f13049c;

  public static final int number=0x7f13049d;

  public static final int number_one=0x7f13049e;

  public static final int number_three=0x7f13049f;

  public static final int number_two=0x7f1304a0;

  public static final int number_value=0x7f1304a1;

  public static final int numbers=0x7f1304a2;

  public static final int off=0x7f1304a3;

  public static final int offense_count=0x7f1304a4;

  public static final int offered_amount=0x7f1304a5;

  public static final int ok=0x7f1304a6;

  public static final int ok_btn=0x7f1304a7;

  public static final int ok_information=0x7f1304a8;

  public static final int ok_persian=0x7f1304a9;

  public static final int on=0x7f1304aa;

  /**
   * one_cvesqmbv (0x04ab) precedes one_hundred_aibdaigu (0x04ac) because c precedes h after one_,
   * and oneway (0x04ad) follows both because the underscore precedes w.
   */
  public static final int one_cvesqmbv=0x7f1304ab;

  public static final int one_hundred_aibdaigu=0x7f1304ac;

  public static final int oneway=0x7f1304ad;

  public static final int online_refund=0x7f1304ae;

  /**
   * operator (0x04af) and operator_85e302sj (0x04b0) precede the word-tailed operator_ entries at
   * 0x04b1 to 0x04b7; operator_85e302sj comes first of the underscore names because its tail
   * starts with a digit.
   */
  public static final int operator=0x7f1304af;

  public static final int operator_85e302sj=0x7f1304b0;

  public static final int operator_mci_82kjnhjf=0x7f1304b1;

  public static final int operator_mtn_p0pw9ois=0x7f1304b2;

  public static final int operator_not_found_select_your_operator=0x7f1304b3;

  public static final int operator_rightel_uu72usjn=0x7f1304b4;

  public static final int operator_shatel_hhyhw62=0x7f1304b5;

  public static final int operator_telekish_29gs5g2d=0x7f1304b6;

  public static final int operator_unknown_j8l0aps9=0x7f1304b7;

  public static final int order=0x7f1304b8;

  public static final int order_data=0x7f1304b9;

  public static final int order_details=0x7f1304ba;

  public static final int origin=0x7f1304bb;

  public static final int origin_and_destination_could_not_same=0x7f1304bc;

  public static final int origin_bank_card_number=0x7f1304bd;

  public static final int origin_card=0x7f1304be;

  public static final int origin_card_empty_view_text=0x7f1304bf;

  public static final int origin_cards=0x7f1304c0;

  public static final int origin_to_destination_value=0x7f1304c1;

  public static final int others=0x7f1304c2;

  public static final int otp_request_sent_fi7nyum3=0x7f1304c3;

  public static final int over_requested_amount=0x7f1304c4;

  public static final int owner_change_question=0x7f1304c5;

  public static final int owner_licence_name=0x7f1304c6;

  public static final int owner_of_destination_card=0x7f1304c7;

  public static final int owner_of_destination_card2=0x7f1304c8;

  public static final int package_name=0x7f1304c9;

  public static final int package_price_with_tax=0x7f1304ca;

  public static final int parsian=0x7f1304cb;

  public static final int passenger=0x7f1304cc;

  public static final int passenger_information_not_compelete=0x7f1304cd;

  public static final int passengers=0x7f1304ce;

  public static final int passengers_count_value=0x7f1304cf;

  public static final int passengers_information=0x7f1304d0;

  public static final int passport_number=0x7f1304d1;

  public static final int password=0x7f1304d2;

  public static final int password_chaged=0x7f1304d3;

  public static final int password_toggle_content_description=0x7f1304d4;

  public static final int passwords_not_match=0x7f1304d5;

  public static final int past_insurance=0x7f1304d6;

  /**
   * Four path_password_ names, 0x04d7 to 0x04da: eye, eye_mask_strike_through, eye_mask_visible,
   * strike_through. eye is a prefix of the next two so it comes first, and within eye_mask_, s
   * precedes v.
   */
  public static final int path_password_eye=0x7f1304d7;

  public static final int path_password_eye_mask_strike_through=0x7f1304d8;

  public static final int path_password_eye_mask_visible=0x7f1304d9;

  public static final int path_password_strike_through=0x7f1304da;

  public static final int pay=0x7f1304db;

  public static final int pay_all=0x7f1304dc;

  public static final int pay_bill_with_bill_id=0x7f1304dd;

  public static final int pay_bills=0x7f1304de;

  public static final int pay_fines_bill=0x7f1304df;

  public static final int pay_in_app=0x7f1304e0;

  public static final int pay_price=0x7f1304e1;

  public static final int pay_status=0x7f1304e2;

  public static final int pay_time=0x7f1304e3;

  public static final int pay_to_bank_account=0x7f1304e4;

  public static final int pay_to_bank_account_subtitle=0x7f1304e5;

  public static final int pay_with_credit=0x7f1304e6;

  public static final int pay_with_id=0x7f1304e7;

  public static final int payed_bill=0x7f1304e8;

  public static final int payed_bill_info=0x7f1304e9;

  public static final int payed_price=0x7f1304ea;

  public static final int paying_id=0x7f1304eb;

  public static final int paying_id_force=0x7f1304ec;

  public static final int paying_mobile_bill=0x7f1304ed;

  public static final int paying_telephone_bill=0x7f1304ee;

  public static final int paying_the_bill=0x7f1304ef;

  public static final int paying_the_bill_value=0x7f1304f0;

  public static final int paying_with_secure_in_app_browser=0x7f1304f1;

  public static final int payment_button_text_oj97wact=0x7f1304f2;

  public static final int payment_details=0x7f1304f3;

  public static final int payment_failure_message_3ai9o7f6=0x7f1304f4;

  public static final int payment_failure_title_6lt1dfmw=0x7f1304f5;

  public static final int payment_id_vf9tisjk=0x7f1304f6;

  public static final int payment_method=0x7f1304f7;

  public static final int payment_page_title_wgrr8m61=0x7f1304f8;

  public static final int payment_period=0x7f1304f9;

  public static final int payment_success_message_3tochkzo=0x7f1304fa;

  public static final int payment_success_title_ecyegegr=0x7f1304fb;

  public static final int payment_time=0x7f1304fc;

  public static final int people=0x7f1304fd;

  public static final int period=0x7f1304fe;

  public static final int periodic=0x7f1304ff;

  public static final int permanent_phone_number=0x7f130500;

  public static final int permanent_phone_number_hint=0x7f130501;

  public static final int permission_camera_denied=0x7f130502;

  public static final int permission_camera_extended_denied=0x7f130503;

  public static final int permission_gallery_denied=0x7f130504;

  public static final int person=0x7f130505;

  public static final int person_count=0x7f130506;

  public static final int person_name=0x7f130507;

  public static final int personal_reason=0x7f130508;

  public static final int phone=0x7f130509;

  /**
   * phone (0x0509, 1289), phoneNumber (0x050a), phone_ (0x050b) and then phone_hint and the other
   * phone_ names: the camel-case N precedes the underscore, so phoneNumber separates phone from
   * its underscore twin.
   */
  public static final int phoneNumber=0x7f13050a;

  public static final int phone_=0x7f13050b;

  public static final int phone_hint=0x7f13050c;

  public static final int phone_number=0x7f13050d;

  public static final int phone_number_hint=0x7f13050e;

  public static final int phone_number_owner=0x7f13050f;

  public static final int phone_number_owner_name=0x7f130510;

  public static final int pick_image_intent_chooser_title=0x7f130511;

  public static final int picturing_guide=0x7f130512;

  public static final int place=0x7f130513;

  public static final int plate_car=0x7f130514;

  public static final int please_enter_address=0x7f130515;

  public static final int please_enter_complete_delivery_info=0x7f130516;

  public static final int please_select_city=0x7f130517;

  public static final int please_select_delivery_address=0x7f130518;

  public static final int please_select_province=0x7f130519;

  public static final int please_wait=0x7f13051a;

  public static final int police_station=0x7f13051b;

  public static final int post_update_desc=0x7f13051c;

  public static final int postal_code=0x7f13051d;

  public static final int postal_code_=0x7f13051e;

  public static final int postal_delivery=0x7f13051f;

  public static final int postpaid=0x7f130520;

  public static final int postpaid_bill_irancell=0x7f130521;

  public static final int postpaid_bill_irancell_simple=0x7f130522;

  public static final int postpaid_shatel=0x7f130523;

  public static final int pre_payment=0x7f130524;

  public static final int prepaid=0x7f130525;

  public static final int previous_insurance_company=0x7f130526;

  public static final int previous_insurance_expire_date=0x7f130527;

  /**
   * Mixed case only matters at the character where names first differ; here expire and startDate
   * differ at e versus s, so previous_insurance_expire_date takes 0x0527 and this name 0x0528, and
   * the capital D plays no part.
   */
  public static final int previous_insurance_startDate=0x7f130528;

  public static final int previous_passengers=0x7f130529;

  public static final int price=0x7f13052a;

  public static final int price_detail=0x7f13052b;

  public static final int price_detail_origin_to_destination=0x7f13052c;

  public static final int price_fluctuation=0x7f13052d;

  public static final int price_not_correct=0x7f13052e;

  public static final int price_per_person_value=0x7f13052f;

  public static final int price_percent=0x7f130530;

  public static final int price_request_for_deposit=0x7f130531;

  public static final int price_requested=0x7f130532;

  public static final int price_with_tax=0x7f130533;

  public static final int prioritize_payment_with_credit=0x7f130534;

  public static final int private_invitation=0x7f130535;

  public static final int pro_role_message=0x7f130536;

  public static final int product=0x7f130537;

  public static final int product_price=0x7f130538;

  public static final int product_price_with_discount=0x7f130539;

  public static final int production_month=0x7f13053a;

  public static final int production_year=0x7f13053b;

  public static final int products=0x7f13053c;

  public static final int products_discount=0x7f13053d;

  public static final int products_total_price=0x7f13053e;

  public static final int profile=0x7f13053f;

  public static final int profile_edit=0x7f130540;

  public static final int profit=0x7f130541;

  public static final int profit_donated_to_charity=0x7f130542;

  public static final int profit_donated_to_charity_description=0x7f130543;

  public static final int profit_donation=0x7f130544;

  public static final int profit_donation_charity=0x7f130545;

  public static final int profit_donation_description=0x7f130546;

  public static final int profit_purchase=0x7f130547;

  public static final int progress=0x7f130548;

  public static final int project_id=0x7f130549;

  public static final int province=0x7f13054a;

  public static final int purchase=0x7f13054b;

  public static final int purchase_charging_code=0x7f13054c;

  public static final int purchase_with_credit=0x7f13054d;

  public static final int purchase_with_single_click=0x7f13054e;

  public static final int put_your_information=0x7f13054f;

  public static final int quick_access=0x7f130550;

  public static final int quick_access_of_7030=0x7f130551;

  public static final int quick_invite=0x7f130552;

  public static final int range_end=0x7f130553;

  public static final int range_start=0x7f130554;

  public static final int reagent=0x7f130555;

  /**
   * Receipt names from 0x0556 to 0x0566 carry tails that repeat, 3q7fpygp on three names, 1s3wsj3e
   * on two and 882hd87 on three status names, so a search for a receipt field by its tail returns
   * several entries.
   */
  public static final int receipt_destination_owner_title_3q7fpygp=0x7f130556;

  public static final int receipt_destination_pan_title_3q7fpygp=0x7f130557;

  public static final int receipt_invoice_title_w5pfblzp=0x7f130558;

  /**
   * receipt_number (0x0559) and receipt_of_payment (0x055a) fall inside the tailed receipt_ names
   * purely by their second word, n and o sorting between invoice and pan.
   */
  public static final int receipt_number=0x7f130559;

  public static final int receipt_of_payment=0x7f13055a;

  public static final int receipt_pan_title_3g99j92c=0x7f13055b;

  public static final int receipt_rrn_title_pz7q9pof=0x7f13055c;

  public static final int receipt_share_title_9100ajs8=0x7f13055d;

  public static final int receipt_source_pan_title_jgut8j3=0x7f13055e;

  public static final int receipt_status_failure_882hd87=0x7f13055f;

  public static final int receipt_status_success_882hd87=0x7f130560;

  public static final int receipt_status_title_882hd87=0x7f130561;

  public static final int receipt_terminal_title_3q7fpygp=0x7f130562;

  public static final int receipt_title_bill_payment_1s3wsj3e=0x7f130563;

  public static final int receipt_title_payment_1s3wsj3e=0x7f130564;

  public static final int receipt_title_top_up_payment_d7jjd94k=0x7f130565;

  public static final int receipt_title_transfer_hfy73hs9=0x7f130566;

  public static final int recent_incomes=0x7f130567;

  public static final int recent_payments=0x7f130568;

  public static final int recently_numbers=0x7f130569;

  public static final int recently_used=0x7f13056a;

  public static final int record_refer_id=0x7f13056b;

  public static final int recurrent_description=0x7f13056c;

  public static final int recurrent_info=0x7f13056d;

  public static final int recurrent_payment=0x7f13056e;

  public static final int recurrent_payment_edit=0x7f13056f;

  public static final int recurrent_payment_info=0x7f130570;

  public static final int recurrent_payment_to_charity=0x7f130571;

  public static final int recurrent_payment_to_charity_=0x7f130572;

  public static final int recurrent_payments=0x7f130573;

  public static final int refer_id=0x7f130574;

  public static final int referer_profit_for_product=0x7f130575;

  public static final int refuse=0x7f130576;

  public static final int registered_frinds=0x7f130577;

  public static final int related_categories=0x7f130578;

  public static final int related_products=0x7f130579;

  public static final int related_shops=0x7f13057a;

  public static final int remained_time_87i3k2tq=0x7f13057b;

  public static final int remaining_time_956pm6od=0x7f13057c;

  public static final int remove_bill_description=0x7f13057d;

  public static final int remove_debitcard_description=0x7f13057e;

  public static final int remove_filters=0x7f13057f;

  public static final int remove_sheba_description=0x7f130580;

  public static final int remove_shortcut_description=0x7f130581;

  public static final int remove_transaction=0x7f130582;

  public static final int remove_transaction_description=0x7f130583;

  public static final int repeat_transaction=0x7f130584;

  public static final int repetitive_prices=0x7f130585;

  public static final int reporter_phone_or_username=0x7f130586;

  public static final int request_flow_up=0x7f130587;

  public static final int request_time=0x7f130588;

  public static final int require_field_header=0x7f130589;

  public static final int reset_pass_explain=0x7f13058a;

  public static final int result_filters=0x7f13058b;

  public static final int retry=0x7f13058c;

  public static final int return_date=0x7f13058d;

  public static final int rial=0x7f13058e;

  public static final int rial_tb23d9h6=0x7f13058f;

  public static final int rightel=0x7f130590;

  public static final int roundtrip=0x7f130591;

  public static final int rule=0x7f130592;

  public static final int same_destination_and_source_card_number_error=0x7f130593;

  /**
   * save (0x0594) leads nine save_ names through save_vehicle_card at 0x059d, and saved (0x059e)
   * follows them all because the underscore precedes d.
   */
  public static final int save=0x7f130594;

  public static final int save_bill=0x7f130595;

  public static final int save_card_yyw6y2d=0x7f130596;

  public static final int save_cart=0x7f130597;

  public static final int save_changes=0x7f130598;

  public static final int save_destination_card_883jju2s=0x7f130599;

  public static final int save_licence_card=0x7f13059a;

  public static final int save_passenger_information=0x7f13059b;

  public static final int save_source_card_jhss72js=0x7f13059c;

  public static final int save_vehicle_card=0x7f13059d;

  public static final int saved=0x7f13059e;

  public static final int saved_favorite_mobile=0x7f13059f;

  public static final int saved_favorite_phone=0x7f1305a0;

  public static final int saved_favorite_wimax=0x7f1305a1;

  public static final int saved_numbers=0x7f1305a2;

  public static final int scan_barcode=0x7f1305a3;

  public static final int scan_barcode_bill=0x7f1305a4;

  public static final int scheduled_charity_hint=0x7f1305a5;

  public static final int scheduled_charity_period_amout=0x7f1305a6;

  public static final int scheduled_charity_period_count=0x7f1305a7;

  public static final int score=0x7f1305a8;

  public static final int score_=0x7f1305a9;

  public static final int search=0x7f1305aa;

  public static final int search_again=0x7f1305ab;

  public static final int search_contact=0x7f1305ac;

  public static final int search_for_destination_city=0x7f1305ad;

  public static final int search_for_origin_city=0x7f1305ae;

  public static final int search_history=0x7f1305af;

  public static final int search_in_product=0x7f1305b0;

  public static final int search_menu_title=0x7f1305b1;

  public static final int search_packages=0x7f1305b2;

  public static final int seat_class=0x7f1305b3;

  public static final int seat_count_value=0x7f1305b4;

  public static final int secondary_pin_1zzikbkh=0x7f1305b5;

  public static final int see_bought_ticket=0x7f1305b6;

  public static final int see_detail=0x7f1305b7;

  public static final int select=0x7f1305b8;

  public static final int select_and_edit_new_address=0x7f1305b9;

  public static final int select_birth_date=0x7f1305ba;

  public static final int select_car_company=0x7f1305bb;

  public static final int select_car_company_please=0x7f1305bc;

  public static final int select_car_construction_year_please=0x7f1305bd;

  public static final int select_car_model=0x7f1305be;

  public static final int select_car_model_please=0x7f1305bf;

  public static final int select_car_production_month=0x7f1305c0;

  public static final int select_car_usage=0x7f1305c1;

  public static final int select_center=0x7f1305c2;

  public static final int select_contacts_to_invite=0x7f1305c3;

  public static final int select_departure_date=0x7f1305c4;

  public static final int select_departure_date_please=0x7f1305c5;

  public static final int select_departure_ticket=0x7f1305c6;

  public static final int select_destination_city=0x7f1305c7;

  public static final int select_destination_from_list_please=0x7f1305c8;

  public static final int select_expiry_date=0x7f1305c9;

  public static final int select_extra_covers=0x7f1305ca;

  public static final int select_from_charity_centers=0x7f1305cb;

  public static final int select_from_previous_passengers=0x7f1305cc;

  public static final int select_image=0x7f1305cd;

  public static final int select_invite_id=0x7f1305ce;

  public static final int select_more_contacts=0x7f1305cf;

  public static final int select_origin_city=0x7f1305d0;

  public static final int select_origin_from_list_please=0x7f1305d1;

  public static final int select_passengers=0x7f1305d2;

  public static final int select_passport_expiration_date=0x7f1305d3;

  public static final int select_payment_gateway=0x7f1305d4;

  public static final int select_payment_way=0x7f1305d5;

  public static final int select_previous_insurance_company=0x7f1305d6;

  public static final int select_previous_third_party_company=0x7f1305d7;

  public static final int select_product_color=0x7f1305d8;

  public static final int select_province=0x7f1305d9;

  public static final int select_return_date=0x7f1305da;

  public static final int select_return_date_please=0x7f1305db;

  public static final int select_return_ticket=0x7f1305dc;

  public static final int select_source_bank=0x7f1305dd;

  public static final int select_the_birth_date=0x7f1305de;

  public static final int select_the_passport_exp_date=0x7f1305df;

  public static final int select_third_party_company=0x7f1305e0;

  public static final int select_ticket=0x7f1305e1;

  public static final int select_your_gender=0x7f1305e2;

  public static final int selected=0x7f1305e3;

  public static final int selected_charity_center=0x7f1305e4;

  public static final int selected_color=0x7f1305e5;

  public static final int sellers=0x7f1305e6;

  public static final int send=0x7f1305e7;

  public static final int send_activation_code=0x7f1305e8;

  public static final int send_address=0x7f1305e9;

  public static final int send_info=0x7f1305ea;

  public static final int send_invitation=0x7f1305eb;

  public static final int send_invitation_link=0x7f1305ec;

  public static final int send_invitations=0x7f1305ed;

  public static final int send_request=0x7f1305ee;

  public static final int send_sms=0x7f1305ef;

  public static final int send_verify_code=0x7f1305f0;

  public static final int sent_invitation=0x7f1305f1;

  public static final int server_error=0x7f1305f2;

  public static final int set_delivery_method=0x7f1305f3;

  public static final int set_delivery_method_shop_package=0x7f1305f4;

  public static final int set_delivery_method_shop_packages=0x7f1305f5;

  public static final int set_password=0x7f1305f6;

  public static final int set_specification=0x7f1305f7;

  public static final int set_your_reagent_id=0x7f1305f8;

  public static final int setting_and_customize=0x7f1305f9;

  /**
   * seven (0x05fa, 1530), seven_hundred (0x05fb), seventeen (0x05fc), seventy (0x05fd): a digit
   * tail sorts before a word tail, seven_ precedes sevent, and sevente precedes seventy.
   */
  public static final int seven_9s7k9gul=0x7f1305fa;

  public static final int seven_hundred_ugynq09u=0x7f1305fb;

  public static final int seventeen_ui3l363f=0x7f1305fc;

  public static final int seventy_3az8fee8=0x7f1305fd;

  public static final int share=0x7f1305fe;

  public static final int share_=0x7f1305ff;

  public static final int share_card_number=0x7f130600;

  public static final int share_in_social_media=0x7f130601;

  public static final int share_information=0x7f130602;

  public static final int share_picture=0x7f130603;

  public static final int share_transaction_image_caption=0x7f130604;

  public static final int shared=0x7f130605;

  public static final int shareshare_id_message_private=0x7f130606;

  public static final int shareshare_id_message_public=0x7f130607;

  public static final int shatel=0x7f130608;

  /**
   * sheba (0x0609) and its six sheba_ extensions run to sheba_number_optional at 0x060f;
   * sheba_number comes before sheba_number_optional as its prefix.
   */
  public static final int sheba=0x7f130609;

  public static final int sheba_added=0x7f13060a;

  public static final int sheba_deleted=0x7f13060b;

  public static final int sheba_edited=0x7f13060c;

  public static final int sheba_hint=0x7f13060d;

  public static final int sheba_number=0x7f13060e;

  public static final int sheba_number_optional=0x7f13060f;

  public static final int shipping_cost=0x7f130610;

  public static final int shipping_price=0x7f130611;

  public static final int shop=0x7f130612;

  public static final int shop_=0x7f130613;

  public static final int shop_7030=0x7f130614;

  public static final int shop_title=0x7f130615;

  public static final int shortcuts_explain=0x7f130616;

  public static final int show_all=0x7f130617;

  public static final int show_all_=0x7f130618;

  public static final int shrewd_charge=0x7f130619;

  public static final int shrewd_charge_simple=0x7f13061a;

  public static final int shuffle_service=0x7f13061b;

  public static final int shuttle_service_no_reservation_needed_seat_guaranteed=0x7f13061c;

  public static final int signup=0x7f13061d;

  public static final int signup_reporter_hint=0x7f13061e;

  public static final int simcard_type=0x7f13061f;

  /**
   * six (0x0620), six_hundred (0x0621), sixteen (0x0622), sixty (0x0623); the tail here starts
   * with a, which still precedes h, so the bare number word again leads its compounds.
   */
  public static final int six_ajmriwxc=0x7f130620;

  public static final int six_hundred_7h50khfy=0x7f130621;

  public static final int sixteen_cgxwl1il=0x7f130622;

  public static final int sixty_mzj2oj29=0x7f130623;

  public static final int slide1_descript=0x7f130624;

  public static final int slide1_title=0x7f130625;

  public static final int slide2_descript=0x7f130626;

  public static final int slide2_title=0x7f130627;

  public static final int slide3_descript=0x7f130628;

  public static final int slide3_title=0x7f130629;

  public static final int sold_products_count=0x7f13062a;

  public static final int some_error=0x7f13062b;

  public static final int some_error_occurred_try_again=0x7f13062c;

  public static final int sort=0x7f13062d;

  public static final int sort_by_flight_time=0x7f13062e;

  public static final int sort_by_price_asc=0x7f13062f;

  public static final int sort_by_price_desc=0x7f130630;

  public static final int source_card=0x7f130631;

  public static final int source_card_number=0x7f130632;

  public static final int source_card_title_juujw7=0x7f130633;

  public static final int source_pan_88u27ss=0x7f130634;

  public static final int source_pan_copied=0x7f130635;

  public static final int spannable_separator=0x7f130636;

  public static final int special_donation=0x7f130637;

  public static final int special_donations=0x7f130638;

  public static final int special_offers=0x7f130639;

  public static final int specification=0x7f13063a;

  public static final int specification_delivery=0x7f13063b;

  public static final int specification_order=0x7f13063c;

  public static final int splitties_views_dsl_ide_preview_package_name_suffix=0x7f13063d;

  public static final int start=0x7f13063e;

  public static final int start_buy=0x7f13063f;

  public static final int start_to_buy=0x7f130640;

  public static final int start_verification=0x7f130641;

  public static final int state=0x7f130642;

  public static final int status=0x7f130643;

  /**
   * Sits between status (0x0643) and status_of_esterdad (0x0645) because bar precedes of; names of
   * any origin share one alphabetical sequence.
   */
  public static final int status_bar_notification_info_overflow=0x7f130644;

  public static final int status_of_esterdad=0x7f130645;

  public static final int submit_coupon=0x7f130646;

  public static final int submit_information=0x7f130647;

  public static final int subscription_id=0x7f130648;

  public static final int subscription_id_info=0x7f130649;

  public static final int subscription_number=0x7f13064a;

  public static final int subscription_number_=0x7f13064b;

  public static final int subscription_number_hint=0x7f13064c;

  public static final int success=0x7f13064d;

  public static final int success_profit_to_credit=0x7f13064e;

  public static final int success_refund=0x7f13064f;

  public static final int success_transfer=0x7f130650;

  public static final int success_transfer_credit=0x7f130651;

  public static final int successful_delete_operation=0x7f130652;

  public static final int successful_money_transferring=0x7f130653;

  public static final int successful_payment=0x7f130654;

  public static final int successfully_saved=0x7f130655;

  public static final int successfully_transferred=0x7f130656;

  public static final int support=0x7f130657;

  public static final int system_flights=0x7f130658;

  public static final int tab=0x7f130659;

  public static final int take_income=0x7f13065a;

  public static final int tax_insurance=0x7f13065b;

  public static final int tdlte=0x7f13065c;

  public static final int technical_visit_bike=0x7f13065d;

  public static final int technical_visit_car=0x7f13065e;

  public static final int technical_visit_of_car=0x7f13065f;

  public static final int telecommunications=0x7f130660;

  public static final int telephone=0x7f130661;

  public static final int telephone_and_mobile=0x7f130662;

  public static final int telephone_bill_info=0x7f130663;

  public static final int telephone_hint=0x7f130664;

  public static final int telephone_number=0x7f130665;

  public static final int template_percent=0x7f130666;

  public static final int temporarily_disabled=0x7f130667;

  /**
   * Sorts after template_percent and temporarily_disabled because n follows m at the third
   * character, taking 0x0668, and before terms_and_condition because n precedes r.
   */
  public static final int ten_q1tr0t8t=0x7f130668;

  public static final int terms_and_condition=0x7f130669;

  public static final int terms_identity_verification=0x7f13066a;

  public static final int terms_verification=0x7f13066b;

  public static final int text_empty=0x7f13066c;

  public static final int text_sharing_button_text_882js78=0x7f13066d;

  public static final int text_view_charity_empty_view=0x7f13066e;

  public static final int the_ceilings_of_obligations=0x7f13066f;

  public static final int there_is_not_any_bill=0x7f130670;

  public static final int there_was_a_problem_with_the_operation=0x7f130671;

  public static final int third_party=0x7f130672;

  public static final int third_party_company=0x7f130673;

  public static final int third_party_desc=0x7f130674;

  public static final int third_party_insurance=0x7f130675;

  public static final int third_party_no_damage_years=0x7f130676;

  public static final int thirdparty_discount=0x7f130677;

  /**
   * thirteen (0x0678) and thirty_2abk1e2x (0x0679) follow third_party and thirdparty_discount: d
   * precedes t after thir, and thirte precedes thirty. The tail 2abk1e2x also ends twenty_2abk1e2x
   * at 0x06d4, so tails are not unique.
   */
  public static final int thirteen_oemgf8wb=0x7f130678;

  public static final int thirty_2abk1e2x=0x7f130679;

  public static final int this_feild_required=0x7f13067a;

  /**
   * thousand_bp31jumf (0x067b, 1659) and thousand_toman (0x067c, 1660) order by b before t after
   * the shared thousand_; three and three_hundred follow at 0x067d and 0x067e because tho precedes
   * thr.
   */
  public static final int thousand_bp31jumf=0x7f13067b;

  public static final int thousand_toman=0x7f13067c;

  public static final int three_8cvftwzz=0x7f13067d;

  public static final int three_hundred_bbv8bhdt=0x7f13067e;

  public static final int ticket=0x7f13067f;

  public static final int ticket_bill_title_example=0x7f130680;

  public static final int ticket_count=0x7f130681;

  public static final int ticket_type=0x7f130682;

  public static final int time_hd6qpsf5=0x7f130683;

  public static final int time_out_error=0x7f130684;

  public static final int title_camera=0x7f130685;

  public static final int title_choose_image_provider=0x7f130686;

  public static final int title_gallery=0x7f130687;

  public static final int title_home=0x7f130688;

  public static final int title_income_donation=0x7f130689;

  public static final int title_of_trans_action=0x7f13068a;

  public static final int title_profit_donation=0x7f13068b;

  public static final int to=0x7f13068c;

  public static final int to_card=0x7f13068d;

  public static final int today=0x7f13068e;

  public static final int today_invitees=0x7f13068f;

  public static final int today_profit=0x7f130690;

  /**
   * toman (0x0691) and toman_ (0x0692) form another bare and underscore-tailed pair; total
   * (0x0693) follows because tom precedes tot.
   */
  public static final int toman=0x7f130691;

  public static final int toman_=0x7f130692;

  public static final int total=0x7f130693;

  public static final int total_bills_price=0x7f130694;

  public static final int total_discount=0x7f130695;

  public static final int total_income=0x7f130696;

  public static final int total_income_=0x7f130697;

  public static final int total_packages_price=0x7f130698;

  public static final int total_payable_packages=0x7f130699;

  public static final int total_payment=0x7f13069a;

  public static final int total_price=0x7f13069b;

  public static final int total_price_purchase_products=0x7f13069c;

  public static final int total_price_to_pay=0x7f13069d;

  public static final int total_profit_cart=0x7f13069e;

  public static final int total_shipping_cost=0x7f13069f;

  public static final int total_shop_discount=0x7f1306a0;

  public static final int total_sum_of_packages=0x7f1306a1;

  public static final int tracking_id=0x7f1306a2;

  public static final int tracking_id_=0x7f1306a3;

  public static final int tracking_number=0x7f1306a4;

  public static final int tracking_number_id=0x7f1306a5;

  public static final int tracking_transaction=0x7f1306a6;

  public static final int transaction_description=0x7f1306a7;

  public static final int transaction_detail=0x7f1306a8;

  public static final int transaction_error_inf=0x7f1306a9;

  public static final int transaction_failure=0x7f1306aa;

  public static final int transaction_fee_3f0p6o7t=0x7f1306ab;

  public static final int transaction_history=0x7f1306ac;

  public static final int transaction_in_tracking=0x7f1306ad;

  public static final int transaction_number=0x7f1306ae;

  public static final int transaction_price=0x7f1306af;

  public static final int transaction_result_failure=0x7f1306b0;

  public static final int transaction_result_success=0x7f1306b1;

  public static final int transaction_success=0x7f1306b2;

  public static final int transaction_time=0x7f1306b3;

  public static final int transaction_transfer_failure=0x7f1306b4;

  public static final int transaction_transfer_success=0x7f1306b5;

  public static final int transaction_type=0x7f1306b6;

  public static final int transaction_waiting=0x7f1306b7;

  public static final int transactions=0x7f1306b8;

  /**
   * transfer (0x06b9) leads the transfer_ names through transfer_type at 0x06c9, and
   * transfering_amount (0x06ca) comes after them all because the underscore precedes i.
   */
  public static final int transfer=0x7f1306b9;

  public static final int transfer_amount_alphabetic_title_88sjuw=0x7f1306ba;

  public static final int transfer_amount_title_88jkw8jkw=0x7f1306bb;

  public static final int transfer_card_info_entry_description=0x7f1306bc;

  public static final int transfer_card_info_entry_title=0x7f1306bd;

  public static final int transfer_confirm_dialog_title_iws892=0x7f1306be;

  public static final int transfer_from_this_card=0x7f1306bf;

  public static final int transfer_inquiry_description=0x7f1306c0;

  public static final int transfer_inquiry_title=0x7f1306c1;

  public static final int transfer_to=0x7f1306c2;

  public static final int transfer_to_cart=0x7f1306c3;

  public static final int transfer_to_phone=0x7f1306c4;

  public static final int transfer_to_this_card=0x7f1306c5;

  /**
   * transfer_to_wallet, transfer_to_wallet_ and transfer_to_wallet_7030 take 0x06c6, 0x06c7 and
   * 0x06c8: bare, underscore-only, then the digit tail, the same three-step order seen with
   * charge_type.
   */
  public static final int transfer_to_wallet=0x7f1306c6;

  public static final int transfer_to_wallet_=0x7f1306c7;

  public static final int transfer_to_wallet_7030=0x7f1306c8;

  public static final int transfer_type=0x7f1306c9;

  public static final int transfering_amount=0x7f1306ca;

  public static final int transport=0x7f1306cb;

  public static final int transport_status=0x7f1306cc;

  public static final int transportation=0x7f1306cd;

  public static final int transported_to=0x7f1306ce;

  public static final int transported_to_value=0x7f1306cf;

  public static final int travel_ticket=0x7f1306d0;

  /**
   * Sits between travel_ticket and trip at 0x06d1: tra precedes tri, and tril precedes trip
   * because l precedes p.
   */
  public static final int trillion_aafmcgli=0x7f1306d1;

  public static final int trip=0x7f1306d2;

  /**
   * twelve (0x06d3), twenty (0x06d4), two (0x06d5) and two_hundred (0x06d6): twe precedes two,
   * twel precedes twen, and two_ precedes the shared-prefix compound because the bare name with
   * its tail a sorts before h.
   */
  public static final int twelve_e7g52cnm=0x7f1306d3;

  public static final int twenty_2abk1e2x=0x7f1306d4;

  public static final int two_alh9qven=0x7f1306d5;

  public static final int two_hundred_4h2zdepx=0x7f1306d6;

  /**
   * Eight ucrop_ names, 0x06d7 to 0x06de; crop, error_input_data_is_absent, label_edit_photo,
   * label_original, menu_crop, mutate_exception_hint, rotate and scale order by spelling, with
   * ucrop_crop and ucrop_menu_crop being distinct entries.
   */
  public static final int ucrop_crop=0x7f1306d7;

  public static final int ucrop_error_input_data_is_absent=0x7f1306d8;

  public static final int ucrop_label_edit_photo=0x7f1306d9;

  public static final int ucrop_label_original=0x7f1306da;

  public static final int ucrop_menu_crop=0x7f1306db;

  public static final int ucrop_mutate_exception_hint=0x7f1306dc;

  public static final int ucrop_rotate=0x7f1306dd;

  public static final int ucrop_scale=0x7f1306de;

  public static final int unblock_credit=0x7f1306df;

  public static final int unknown_class=0x7f1306e0;

  public static final int unsuccess_transfer_credit=0x7f1306e1;

  public static final int unsuccessful_money_transferring=0x7f1306e2;

  public static final int unsuccessful_payment=0x7f1306e3;

  public static final int update_app=0x7f1306e4;

  public static final int upload_file_error=0x7f1306e5;

  public static final int uploaded_image=0x7f1306e6;

  public static final int ur_own_national_code=0x7f1306e7;

  public static final int ur_own_sheba_number=0x7f1306e8;

  public static final int user_account_setting=0x7f1306e9;

  public static final int user_account_setting_info=0x7f1306ea;

  public static final int user_blocked_info=0x7f1306eb;

  public static final int user_id_added=0x7f1306ec;

  public static final int user_id_not_set=0x7f1306ed;

  public static final int user_invitees=0x7f1306ee;

  public static final int user_role_guide=0x7f1306ef;

  public static final int utility_bills=0x7f1306f0;

  public static final int validity_duration=0x7f1306f1;

  public static final int vehicle_card=0x7f1306f2;

  public static final int vehicle_card_=0x7f1306f3;

  public static final int vehicle_insurance=0x7f1306f4;

  public static final int verify_and_continue=0x7f1306f5;

  public static final int verify_and_create_pass=0x7f1306f6;

  public static final int verify_and_reset_password=0x7f1306f7;

  public static final int verify_code=0x7f1306f8;

  public static final int verify_code_sent_again=0x7f1306f9;

  public static final int verify_explain=0x7f1306fa;

  public static final int verify_manually=0x7f1306fb;

  public static final int verify_phone_number=0x7f1306fc;

  public static final int verify_resend_code=0x7f1306fd;

  public static final int verify_simple_explain=0x7f1306fe;

  public static final int verify_time=0x7f1306ff;

  public static final int version_changes_items=0x7f130700;

  public static final int version_changes_title=0x7f130701;

  public static final int video=0x7f130702;

  public static final int view_image=0x7f130703;

  public static final int view_transaction=0x7f130704;

  public static final int vin_number_bike=0x7f130705;

  public static final int vin_number_car=0x7f130706;

  public static final int vin_number_explain_bike=0x7f130707;

  public static final int vin_number_explain_car=0x7f130708;

  public static final int vitrin=0x7f130709;

  public static final int waiting_counts=0x7f13070a;

  public static final int waiting_text_s7qsqn6z=0x7f13070b;

  public static final int wallet=0x7f13070c;

  public static final int wallet_=0x7f13070d;

  public static final int wallet_address=0x7f13070e;

  public static final int water=0x7f13070f;

  public static final int water_bill=0x7f130710;

  public static final int water_bill_title_example=0x7f130711;

  public static final int water_gas_and_electricity=0x7f130712;

  public static final int week=0x7f130713;

  public static final int weekly=0x7f130714;

  public static final int weekly_invitees=0x7f130715;

  public static final int welcome_7030=0x7f130716;

  public static final int whitout_dissount=0x7f130717;

  public static final int why_refer_id=0x7f130718;

  public static final int widgets_permission_description=0x7f130719;

  public static final int wifi_settings=0x7f13071a;

  public static final int wish_list=0x7f13071b;

  public static final int with_name=0x7f13071c;

  public static final int with_price_value=0x7f13071d;

  public static final int with_refer_id_value=0x7f13071e;

  public static final int with_reference_number=0x7f13071f;

  public static final int with_transaction_number=0x7f130720;

  /**
   * withdrawable_amount (0x0721) precedes withdrawal (0x0722) because b precedes l at the tenth
   * character; the withdrawal_ names then run to withdrawal_to_sheba at 0x072b,
   * withdrawalable_income_ (0x072c) follows since the underscore precedes a, and
   * withdrawall_policies (0x072d) since a precedes l.
   */
  public static final int withdrawable_amount=0x7f130721;

  public static final int withdrawal=0x7f130722;

  public static final int withdrawal_explain_text=0x7f130723;

  public static final int withdrawal_from_7030=0x7f130724;

  public static final int withdrawal_from_7030_income=0x7f130725;

  public static final int withdrawal_from_credit=0x7f130726;

  public static final int withdrawal_income=0x7f130727;

  public static final int withdrawal_info=0x7f130728;

  public static final int withdrawal_low_credit_explain_text=0x7f130729;

  public static final int withdrawal_to_account=0x7f13072a;

  public static final int withdrawal_to_sheba=0x7f13072b;

  public static final int withdrawalable_income_=0x7f13072c;

  public static final int withdrawall_policies=0x7f13072d;

  public static final int woman=0x7f13072e;

  public static final int wrong_sheba_number_error_hint=0x7f13072f;

  /**
   * Three names sharing one prefix, 0x0730 to 0x0732, ordered bare name, then allow_parsing, then
   * do_not_parse; the bare name leads as the common prefix of the other two.
   */
  public static final int yandex_ads_context=0x7f130730;

  public static final int yandex_ads_context_allow_parsing=0x7f130731;

  public static final int yandex_ads_context_do_not_parse=0x7f130732;

  /**
   * year (0x0733) precedes yes (0x0734) because they differ at the third character, a before s.
   */
  public static final int year=0x7f130733;

  public static final int yes=0x7f130734;

  public static final int you_are_submited=0x7f130735;

  public static final int you_dont_enter_phone_number=0x7f130736;

  public static final int you_have_already_registered=0x7f130737;

  public static final int you_must_login=0x7f130738;

  public static final int your_account_have_been_banned=0x7f130739;

  public static final int your_credit=0x7f13073a;

  public static final int your_credit_not_sufficient_for_pay_with_credit=0x7f13073b;

  public static final int your_credit_successfully_increased=0x7f13073c;

  public static final int your_credit_unsuccessfully_increased=0x7f13073d;

  public static final int your_own_sheba=0x7f13073e;

  public static final int your_payments_successfully_done=0x7f13073f;

  /**
   * The your_profit_for_ names, 0x0740 to 0x0744, order buying_this_product, buying_this_purchase,
   * each_transaction, product, x_amount_of_purchase by spelling, so their numbers say nothing
   * about which appears first on screen.
   */
  public static final int your_profit_for_buying_this_product=0x7f130740;

  public static final int your_profit_for_buying_this_purchase=0x7f130741;

  public static final int your_profit_for_each_transaction=0x7f130742;

  public static final int your_profit_for_product=0x7f130743;

  public static final int your_profit_for_x_amount_of_purchase=0x7f130744;

  public static final int your_purchase_has_failed=0x7f130745;

  public static final int your_purchase_successfully_done=0x7f130746;

  public static final int your_total_invitess=0x7f130747;

  public static final int yout_car_brand=0x7f130748;

  /**
   * Last constant, entry 0x0749 (1865), full value 0x7f130749 or 2131953481 as a signed int.
   * Because the sequence has no gaps, any int from 0x7f130000 to 0x7f130749 matches exactly one
   * field here and any other int matches none.
   */
  public static final int zero_t4ep4gmd=0x7f130749;

  /**
   * Private and empty so no instance can be created from outside; every field is static, so an
   * instance would carry nothing.
   */
  private R$string() {}
}
