/*
 * Translates Android layout resource ids into data binding objects for this app's layouts, and tag
 * strings or BR indexes back into ids or names. A resource id is first turned into a dense index
 * from 1 to 58 by INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root view's tag and
 * picks one of two switch methods by blocks of 50 indexes. The matching case builds the binding
 * only if the tag is exactly "layout/<name>_0". getLayoutId reads InnerLayoutIdLookup and
 * convertBrIdToString reads InnerBrLookup. Adding a layout means a new constant, entries in both
 * layout maps and a case in the switch for its block.
 */
package ir.mimelin.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.BottomActionsBindingImpl;
import app.databinding.DetailContentBindingImpl;
import app.databinding.DetailsScreenBindingImpl;
import app.databinding.ImageCardBindingImpl;
import app.databinding.ButtonsScrollBinding;
import app.databinding.FormFieldsBinding;
import app.databinding.CompanyDetailBindingImpl;
import app.databinding.ProfileHeaderBindingImpl;
import app.databinding.ArrowGridBinding;
import app.databinding.ContainerLayoutBindingImpl;
import app.databinding.MainListBinding;
import app.databinding.ScrollTextBindingImpl;
import app.databinding.OperatorFormBindingImpl;
import app.databinding.MotionLayoutBinding2;
import app.databinding.ChipSelectionBindingImpl;
import app.databinding.ConstraintCardBinding;
import app.databinding.ActivityEditUserInfoBinding;
import app.databinding.ActivityEsterdadBinding;
import app.databinding.VideoPlayerBindingImpl;
import app.databinding.ChipListBinding2;
import app.databinding.ToolbarBindingImpl2;
import app.databinding.FragmentHostBindingImpl;
import app.databinding.ListBindingImpl;
import app.databinding.ToolbarListBindingImpl;
import app.databinding.SpannedTextBindingImpl;
import app.databinding.RecyclerBindingImpl;
import app.databinding.ScrollViewBinding;
import app.databinding.FragmentAddCreditBinding;
import app.databinding.ToolbarBindingImpl;
import app.databinding.TransactionDetailBindingImpl;
import app.databinding.ButtonItemBindingImpl;
import app.databinding.SearchListBindingImpl;
import app.databinding.CheckoutFormBindingImpl;
import app.databinding.ItemListBindingImpl;
import app.databinding.FilterChipsBindingImpl;
import app.databinding.FormBindingImpl;
import app.databinding.ContentSettingsBinding;
import app.databinding.CardFormBinding;
import app.databinding.FragmentDevliveryOptionBinding;
import app.databinding.OperatorFormBindingImpl2;
import app.databinding.RadioOptionsBinding2;
import app.databinding.FormBindingImpl2;
import app.databinding.OperatorSelectBindingImpl;
import app.databinding.CardFormBindingImpl;
import app.databinding.FormBindingImpl3;
import app.databinding.SwipeListBindingImpl;
import app.databinding.DetailBindingImpl;
import app.databinding.EditTextFormBindingImpl;
import app.databinding.ItemListBinding;
import app.databinding.FragmentSelectFromChipsBinding;
import app.databinding.TextInputFormBindingImpl;
import app.databinding.EditFormBinding2;
import app.databinding.StatusItemBindingImpl;
import app.databinding.BankItemBindingImpl;
import app.databinding.ReceiptBindingImpl;
import app.databinding.CardBindingImpl;
import app.databinding.ViewTabedActivityBinding;
import app.databinding.ViewTabedFragmentBinding;

/**
 * Extends DataBinderMapper, so these overrides serve the binding library. The two
 * internalGetViewDataBinding methods are public, but within this class they are reached only
 * through getDataBinder, which has already turned the resource id into an internal index.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has
   * to mean "not one of these layouts". They run without gaps up to 58, in the same order as the
   * map entries below. getDataBinder relies on that range when it splits them into blocks of 50.
   */
  private static final int LAYOUT_ACTIVITYADDID = 1;

  private static final int LAYOUT_ACTIVITYBIMEBAZAAR = 2;

  private static final int LAYOUT_ACTIVITYCARSERVICES = 3;

  private static final int LAYOUT_ACTIVITYCONTACTRESULT = 4;

  private static final int LAYOUT_ACTIVITYEDITUSERINFO = 5;

  private static final int LAYOUT_ACTIVITYESTERDAD = 6;

  private static final int LAYOUT_ACTIVITYFULLSCREENVIDEO = 7;

  private static final int LAYOUT_ACTIVITYINTERNETPACKAGE = 8;

  private static final int LAYOUT_ACTIVITYMONEYTRANSFER = 9;

  private static final int LAYOUT_ACTIVITYSHOP = 10;

  private static final int LAYOUT_ACTIVITYSUBCATEGORIES = 11;

  private static final int LAYOUT_ACTIVITYUSERINCOMEINFO = 12;

  private static final int LAYOUT_DIALOGCHANGEUSERROLE = 13;

  private static final int LAYOUT_DIALOGCHOOSEIMAGEAPP = 14;

  private static final int LAYOUT_DIALOGNOINTERNETCONNECTION = 15;

  private static final int LAYOUT_DIALOGPOSTUPDATEMESSAGE = 16;

  private static final int LAYOUT_DIALOGSELECTSHEBA = 17;

  private static final int LAYOUT_DIALOGUPDATE = 18;

  private static final int LAYOUT_FRAGMENTADDCREDIT = 19;

  private static final int LAYOUT_FRAGMENTBIMEBAZAARFILTER = 20;

  private static final int LAYOUT_FRAGMENTBIMEBAZAARFINALIZE = 21;

  private static final int LAYOUT_FRAGMENTBIMEBAZAARSTART = 22;

  private static final int LAYOUT_FRAGMENTBIMEBAZAARUSERDOCUMENTS = 23;

  private static final int LAYOUT_FRAGMENTCARACCESSORIESVALUE = 24;

  private static final int LAYOUT_FRAGMENTCARACCIDENTSRESULT = 25;

  private static final int LAYOUT_FRAGMENTCARBODYOFFERS = 26;

  private static final int LAYOUT_FRAGMENTCARBODYREVIEW = 27;

  private static final int LAYOUT_FRAGMENTCARVALUE = 28;

  private static final int LAYOUT_FRAGMENTCHARGECODE = 29;

  private static final int LAYOUT_FRAGMENTDAMAGECOUNT = 30;

  private static final int LAYOUT_FRAGMENTDELIVERYTIME = 31;

  private static final int LAYOUT_FRAGMENTDEVLIVERYOPTION = 32;

  private static final int LAYOUT_FRAGMENTDIRECTCHARGE = 33;

  private static final int LAYOUT_FRAGMENTHADINSURANCE = 34;

  private static final int LAYOUT_FRAGMENTINSURANCEUSERINFO = 35;

  private static final int LAYOUT_FRAGMENTINTERNET = 36;

  private static final int LAYOUT_FRAGMENTMONEYTRANSFERFINALIZE = 37;

  private static final int LAYOUT_FRAGMENTMONEYTRANSFERINITIATE = 38;

  private static final int LAYOUT_FRAGMENTMYCARDS = 39;

  private static final int LAYOUT_FRAGMENTMYIDS = 40;

  private static final int LAYOUT_FRAGMENTORDERREVIEW = 41;

  private static final int LAYOUT_FRAGMENTPREREGISTER = 42;

  private static final int LAYOUT_FRAGMENTPROFILE = 43;

  private static final int LAYOUT_FRAGMENTREASONOFREFUND = 44;

  private static final int LAYOUT_FRAGMENTSELECTFROMCHIPS = 45;

  private static final int LAYOUT_FRAGMENTSELECTFROMLIST = 46;

  private static final int LAYOUT_FRAGMENTWITHDRAWAL = 47;

  private static final int LAYOUT_ITEMARROWBUTTON = 48;

  private static final int LAYOUT_ITEMBANKCOVER = 49;

  /**
   * Index 50 is the last one in the first block: (50 - 1) / 50 is 0, so
   * LAYOUT_ITEMCARACCIDENTSVENESH is the final case handled by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ITEMCARACCIDENTSVENESH = 50;

  /**
   * 51 starts the second block: (51 - 1) / 50 is 1. This index and every later one up to 58 must
   * have its case in internalGetViewDataBinding1, not in the first switch.
   */
  private static final int LAYOUT_ITEMCARBODYOFFER = 51;

  private static final int LAYOUT_ITEMCARINSURANCEOFFER = 52;

  private static final int LAYOUT_ITEMUPLOADFILE = 53;

  private static final int LAYOUT_MAINTOOLBAR = 54;

  private static final int LAYOUT_RGOPERATORLIST = 55;

  private static final int LAYOUT_ROWDEBITCARD = 56;

  private static final int LAYOUT_VIEWTABEDACTIVITY = 57;

  /**
   * 58 is the highest index and equals the number of entries put into each of the two layout
   * lookup tables.
   */
  private static final int LAYOUT_VIEWTABEDFRAGMENT = 58;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ constants above. The 58 passed in is
   * only an initial capacity, not a limit. The array is public static and is filled once in the
   * static initialiser when the class is loaded, before any method here can read it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(58);

  static {
    // Each put pairs one resource id with its index. A layout with no entry here yields 0 from
    // get, and getDataBinder then returns null for it instead of throwing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_id, LAYOUT_ACTIVITYADDID);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bime_bazaar, LAYOUT_ACTIVITYBIMEBAZAAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_car_services, LAYOUT_ACTIVITYCARSERVICES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_result, LAYOUT_ACTIVITYCONTACTRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_user_info, LAYOUT_ACTIVITYEDITUSERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_esterdad, LAYOUT_ACTIVITYESTERDAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_screen_video, LAYOUT_ACTIVITYFULLSCREENVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_internet_package, LAYOUT_ACTIVITYINTERNETPACKAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_money_transfer, LAYOUT_ACTIVITYMONEYTRANSFER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop, LAYOUT_ACTIVITYSHOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subcategories, LAYOUT_ACTIVITYSUBCATEGORIES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_income_info, LAYOUT_ACTIVITYUSERINCOMEINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_change_user_role, LAYOUT_DIALOGCHANGEUSERROLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_choose_image_app, LAYOUT_DIALOGCHOOSEIMAGEAPP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_no_internet_connection, LAYOUT_DIALOGNOINTERNETCONNECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_post_update_message, LAYOUT_DIALOGPOSTUPDATEMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_sheba, LAYOUT_DIALOGSELECTSHEBA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_credit, LAYOUT_FRAGMENTADDCREDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bime_bazaar_filter, LAYOUT_FRAGMENTBIMEBAZAARFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bime_bazaar_finalize, LAYOUT_FRAGMENTBIMEBAZAARFINALIZE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bime_bazaar_start, LAYOUT_FRAGMENTBIMEBAZAARSTART);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bime_bazaar_user_documents, LAYOUT_FRAGMENTBIMEBAZAARUSERDOCUMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_car_accessories_value, LAYOUT_FRAGMENTCARACCESSORIESVALUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_car_accidents_result, LAYOUT_FRAGMENTCARACCIDENTSRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_car_body_offers, LAYOUT_FRAGMENTCARBODYOFFERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_car_body_review, LAYOUT_FRAGMENTCARBODYREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_car_value, LAYOUT_FRAGMENTCARVALUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_charge_code, LAYOUT_FRAGMENTCHARGECODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_damage_count, LAYOUT_FRAGMENTDAMAGECOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delivery_time, LAYOUT_FRAGMENTDELIVERYTIME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_devlivery_option, LAYOUT_FRAGMENTDEVLIVERYOPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_direct_charge, LAYOUT_FRAGMENTDIRECTCHARGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_had_insurance, LAYOUT_FRAGMENTHADINSURANCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_insurance_user_info, LAYOUT_FRAGMENTINSURANCEUSERINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_internet, LAYOUT_FRAGMENTINTERNET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_money_transfer_finalize, LAYOUT_FRAGMENTMONEYTRANSFERFINALIZE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_money_transfer_initiate, LAYOUT_FRAGMENTMONEYTRANSFERINITIATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_cards, LAYOUT_FRAGMENTMYCARDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_ids, LAYOUT_FRAGMENTMYIDS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_review, LAYOUT_FRAGMENTORDERREVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pre_register, LAYOUT_FRAGMENTPREREGISTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reason_of_refund, LAYOUT_FRAGMENTREASONOFREFUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_from_chips, LAYOUT_FRAGMENTSELECTFROMCHIPS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_from_list, LAYOUT_FRAGMENTSELECTFROMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_withdrawal, LAYOUT_FRAGMENTWITHDRAWAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_arrow_button, LAYOUT_ITEMARROWBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bank_cover, LAYOUT_ITEMBANKCOVER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_car_accidents_venesh, LAYOUT_ITEMCARACCIDENTSVENESH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_car_body_offer, LAYOUT_ITEMCARBODYOFFER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_car_insurance_offer, LAYOUT_ITEMCARINSURANCEOFFER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_upload_file, LAYOUT_ITEMUPLOADFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_toolbar, LAYOUT_MAINTOOLBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rg_operator_list, LAYOUT_RGOPERATORLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_debitcard, LAYOUT_ROWDEBITCARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tabed_activity, LAYOUT_VIEWTABEDACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tabed_fragment, LAYOUT_VIEWTABEDFRAGMENT);
  }

  /**
   * Handles indexes 1 to 50, the first block chosen by getDataBinder. Each case compares the
   * view's tag with the one tag string allowed for that layout and, on a match, builds a new
   * binding object from the component and view. A mismatched tag throws IllegalArgumentException
   * naming the layout and the tag received. Indexes with no case here fall through to return null.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYADDID: {
        // Calling equals on the literal means a null tag, or a tag that is not a String, simply
        // fails the match and reaches the throw below rather than causing a NullPointerException.
        // The "_0" suffix is part of the required value.
        if ("layout/activity_add_id_0".equals(tag)) {
          // The class built for each layout is fixed per case, and its name does not follow the
          // layout name: activity_add_id yields FormBindingImpl. Check the case before changing a
          // binding type, because the caller receives exactly this class.
          return new FormBindingImpl(component, view);
        }
        // The message includes the received tag, so a wrong tag on an inflated view can be
        // identified. For a known layout with a bad tag, this throw is the result rather than a
        // null return.
        throw new IllegalArgumentException("The tag for activity_add_id is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBIMEBAZAAR: {
        if ("layout/activity_bime_bazaar_0".equals(tag)) {
          return new ArrowGridBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bime_bazaar is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCARSERVICES: {
        if ("layout/activity_car_services_0".equals(tag)) {
          return new ContainerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_services is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTRESULT: {
        if ("layout/activity_contact_result_0".equals(tag)) {
          return new MainListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITUSERINFO: {
        if ("layout/activity_edit_user_info_0".equals(tag)) {
          return new ActivityEditUserInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYESTERDAD: {
        if ("layout/activity_esterdad_0".equals(tag)) {
          return new ActivityEsterdadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_esterdad is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFULLSCREENVIDEO: {
        if ("layout/activity_full_screen_video_0".equals(tag)) {
          return new VideoPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_full_screen_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINTERNETPACKAGE: {
        if ("layout/activity_internet_package_0".equals(tag)) {
          return new ChipListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_internet_package is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMONEYTRANSFER: {
        if ("layout/activity_money_transfer_0".equals(tag)) {
          return new ToolbarBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_money_transfer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOP: {
        if ("layout/activity_shop_0".equals(tag)) {
          return new FragmentHostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_shop is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSUBCATEGORIES: {
        if ("layout/activity_subcategories_0".equals(tag)) {
          return new ListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_subcategories is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERINCOMEINFO: {
        if ("layout/activity_user_income_info_0".equals(tag)) {
          return new ToolbarListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_income_info is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHANGEUSERROLE: {
        if ("layout/dialog_change_user_role_0".equals(tag)) {
          return new SpannedTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_change_user_role is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHOOSEIMAGEAPP: {
        if ("layout/dialog_choose_image_app_0".equals(tag)) {
          return new BottomActionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose_image_app is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNOINTERNETCONNECTION: {
        if ("layout/dialog_no_internet_connection_0".equals(tag)) {
          return new ButtonsScrollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_no_internet_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPOSTUPDATEMESSAGE: {
        if ("layout/dialog_post_update_message_0".equals(tag)) {
          return new ScrollTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_post_update_message is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTSHEBA: {
        if ("layout/dialog_select_sheba_0".equals(tag)) {
          return new RecyclerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_sheba is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUPDATE: {
        if ("layout/dialog_update_0".equals(tag)) {
          return new ScrollViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDCREDIT: {
        if ("layout/fragment_add_credit_0".equals(tag)) {
          return new FragmentAddCreditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_credit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBIMEBAZAARFILTER: {
        if ("layout/fragment_bime_bazaar_filter_0".equals(tag)) {
          // ToolbarBindingImpl here and ToolbarBindingImpl2 for activity_money_transfer are
          // distinct classes, so editing one case does not affect the other layout.
          return new ToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bime_bazaar_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBIMEBAZAARFINALIZE: {
        if ("layout/fragment_bime_bazaar_finalize_0".equals(tag)) {
          return new TransactionDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bime_bazaar_finalize is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBIMEBAZAARSTART: {
        if ("layout/fragment_bime_bazaar_start_0".equals(tag)) {
          return new ButtonItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bime_bazaar_start is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBIMEBAZAARUSERDOCUMENTS: {
        if ("layout/fragment_bime_bazaar_user_documents_0".equals(tag)) {
          return new SearchListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bime_bazaar_user_documents is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARACCESSORIESVALUE: {
        if ("layout/fragment_car_accessories_value_0".equals(tag)) {
          return new CheckoutFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_car_accessories_value is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARACCIDENTSRESULT: {
        if ("layout/fragment_car_accidents_result_0".equals(tag)) {
          // ItemListBindingImpl is built here, while fragment_reason_of_refund builds
          // ItemListBinding. The two names differ only by the Impl suffix and are not
          // interchangeable.
          return new ItemListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_car_accidents_result is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARBODYOFFERS: {
        if ("layout/fragment_car_body_offers_0".equals(tag)) {
          return new FilterChipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_car_body_offers is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARBODYREVIEW: {
        if ("layout/fragment_car_body_review_0".equals(tag)) {
          return new DetailContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_car_body_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARVALUE: {
        if ("layout/fragment_car_value_0".equals(tag)) {
          return new FormFieldsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_car_value is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHARGECODE: {
        if ("layout/fragment_charge_code_0".equals(tag)) {
          return new OperatorFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_charge_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDAMAGECOUNT: {
        if ("layout/fragment_damage_count_0".equals(tag)) {
          return new ContentSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_damage_count is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDELIVERYTIME: {
        if ("layout/fragment_delivery_time_0".equals(tag)) {
          // CardFormBinding is returned for fragment_delivery_time and CardFormBindingImpl for
          // fragment_money_transfer_finalize, so check the suffix when editing either case.
          return new CardFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_delivery_time is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVLIVERYOPTION: {
        if ("layout/fragment_devlivery_option_0".equals(tag)) {
          return new FragmentDevliveryOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_devlivery_option is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIRECTCHARGE: {
        if ("layout/fragment_direct_charge_0".equals(tag)) {
          // OperatorFormBindingImpl2 serves fragment_direct_charge, while fragment_charge_code
          // above builds OperatorFormBindingImpl.
          return new OperatorFormBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_direct_charge is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHADINSURANCE: {
        if ("layout/fragment_had_insurance_0".equals(tag)) {
          return new RadioOptionsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_had_insurance is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINSURANCEUSERINFO: {
        if ("layout/fragment_insurance_user_info_0".equals(tag)) {
          // FormBindingImpl2 belongs to this layout. FormBindingImpl is used by activity_add_id
          // and FormBindingImpl3 by fragment_money_transfer_initiate.
          return new FormBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_insurance_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINTERNET: {
        if ("layout/fragment_internet_0".equals(tag)) {
          return new OperatorSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_internet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMONEYTRANSFERFINALIZE: {
        if ("layout/fragment_money_transfer_finalize_0".equals(tag)) {
          return new CardFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_money_transfer_finalize is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMONEYTRANSFERINITIATE: {
        if ("layout/fragment_money_transfer_initiate_0".equals(tag)) {
          return new FormBindingImpl3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_money_transfer_initiate is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYCARDS: {
        if ("layout/fragment_my_cards_0".equals(tag)) {
          // Example: getDataBinder with R.layout.fragment_my_cards finds index 39, and (39 - 1) /
          // 50 is 0, so this method runs. A root view tagged "layout/fragment_my_cards_0" then
          // gets a new SwipeListBindingImpl.
          return new SwipeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_cards is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYIDS: {
        if ("layout/fragment_my_ids_0".equals(tag)) {
          return new DetailsScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_ids is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERREVIEW: {
        if ("layout/fragment_order_review_0".equals(tag)) {
          return new CompanyDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPREREGISTER: {
        if ("layout/fragment_pre_register_0".equals(tag)) {
          return new EditTextFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pre_register is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new MotionLayoutBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREASONOFREFUND: {
        if ("layout/fragment_reason_of_refund_0".equals(tag)) {
          return new ItemListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reason_of_refund is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTFROMCHIPS: {
        if ("layout/fragment_select_from_chips_0".equals(tag)) {
          return new FragmentSelectFromChipsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_from_chips is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTFROMLIST: {
        if ("layout/fragment_select_from_list_0".equals(tag)) {
          return new TextInputFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_from_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWITHDRAWAL: {
        if ("layout/fragment_withdrawal_0".equals(tag)) {
          return new EditFormBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_withdrawal is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMARROWBUTTON: {
        if ("layout/item_arrow_button_0".equals(tag)) {
          return new StatusItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_arrow_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBANKCOVER: {
        if ("layout/item_bank_cover_0".equals(tag)) {
          return new BankItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bank_cover is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARACCIDENTSVENESH: {
        if ("layout/item_car_accidents_venesh_0".equals(tag)) {
          // Index 50 is the last case in this method. Any layout whose index is 50 or less belongs
          // in this switch; anything above belongs in internalGetViewDataBinding1.
          return new ReceiptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_accidents_venesh is invalid. Received: " + tag);
      }
    }
    // Reached when internalId has no case here, such as 0 or 51 to 58. getDataBinder never sends
    // those here, but a direct caller passing such an index gets null, not an exception.
    return null;
  }

  /**
   * Handles indexes 51 to 58, the second block, with the same rule as internalGetViewDataBinding0.
   * An exact tag match builds a new binding, any other tag throws IllegalArgumentException, and an
   * index without a case returns null.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ITEMCARBODYOFFER: {
        if ("layout/item_car_body_offer_0".equals(tag)) {
          return new DetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_body_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCARINSURANCEOFFER: {
        if ("layout/item_car_insurance_offer_0".equals(tag)) {
          return new CardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_insurance_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUPLOADFILE: {
        if ("layout/item_upload_file_0".equals(tag)) {
          return new ImageCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_upload_file is invalid. Received: " + tag);
      }
      case  LAYOUT_MAINTOOLBAR: {
        if ("layout/main_toolbar_0".equals(tag)) {
          // main_toolbar is bound to ProfileHeaderBindingImpl; as elsewhere, the class is fixed by
          // this case, not derived from the layout name.
          return new ProfileHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_RGOPERATORLIST: {
        if ("layout/rg_operator_list_0".equals(tag)) {
          return new ChipSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rg_operator_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWDEBITCARD: {
        if ("layout/row_debitcard_0".equals(tag)) {
          // Example: R.layout.row_debitcard maps to index 56, and (56 - 1) / 50 is 1, so
          // getDataBinder calls this method. A tag of "layout/row_debitcard_0" then yields a new
          // ConstraintCardBinding.
          return new ConstraintCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_debitcard is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTABEDACTIVITY: {
        if ("layout/view_tabed_activity_0".equals(tag)) {
          return new ViewTabedActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tabed_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTABEDFRAGMENT: {
        if ("layout/view_tabed_fragment_0".equals(tag)) {
          return new ViewTabedFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tabed_fragment is invalid. Received: " + tag);
      }
    }
    // Indexes 1 to 50 land here if passed directly, since this switch lists only 51 to 58.
    return null;
  }

  /**
   * Lists the one other mapper this mapper declares as a dependency, the base adapters mapper from
   * the binding library. A new list and a new mapper instance are created on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Entry point for a layout with a single root view. The resource id is first turned into an
   * internal index. Unknown ids give 0 and a null result, so this mapper does not throw for
   * layouts it does not list. For known layouts the tag must be present, and the chosen switch
   * then checks its exact value.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Testing for > 0 treats 0, the missing-key value, as unknown; every real index is positive.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views of unlisted layouts
      // are never checked.
      final Object tag = view.getTag();
      // A missing tag fails here with RuntimeException, before the switch. A present but wrong tag
      // fails later with IllegalArgumentException inside the case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits indexes into blocks of 50: 1 to 50 give 0 and 51 to 58 give 1. The switch has no
      // default, so an index of 101 or more would give 2 or higher and fall through to return null
      // without building anything.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          // Passes the internal index, not the resource id, because the switch cases compare
          // against the LAYOUT_ constants.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for ids not in INTERNAL_LAYOUT_ID_LOOKUP and for any block number without a case.
    return null;
  }

  /**
   * Reverse of the tag checks: turns a tag string such as "layout/fragment_profile_0" into
   * R.layout.fragment_profile. Null and unknown tags both give 0, the same value that means "no
   * layout" elsewhere in this class.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also find no entry here, so this early return gives the same 0 as an
    // unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check before unboxing avoids a NullPointerException for tags that are not in the
    // map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout given as several root views. It returns null for a null or empty array
   * and for unregistered ids. For a registered id it only verifies that the first view has a tag,
   * throwing RuntimeException if not. No binding is constructed here, so every path that does not
   * throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // An empty array has no first view to read a tag from, so the method returns before indexing
    // views[0].
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; tags on the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a BR field index to its property name through InnerBrLookup. SparseArray.get returns null
   * for an index outside 0 to 8.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Table from BR index to property name, holding nine entries keyed 0 to 8 and filled once when
   * the class is initialised.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Index 0 maps to "_all". The remaining names are listed in alphabetical order against
      // consecutive keys.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "invoiceData");
      sKeys.put(3, "isSelected");
      sKeys.put(4, "media");
      sKeys.put(5, "onClickHandler");
      sKeys.put(6, "request");
      sKeys.put(7, "response");
      sKeys.put(8, "title");
    }
  }

  /**
   * Table from tag string to R.layout id, used by getLayoutId. Each key is the same literal that
   * the matching switch case accepts, so changing a tag in one place without the other breaks the
   * round trip between the two.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 58 is only the initial capacity requested; it does not cap the number of entries.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(58);

    static {
      // Example: "layout/activity_add_id_0" gives R.layout.activity_add_id.
      // INTERNAL_LAYOUT_ID_LOOKUP turns that id into index 1, the first case of
      // internalGetViewDataBinding0.
      sKeys.put("layout/activity_add_id_0", R.layout.activity_add_id);
      sKeys.put("layout/activity_bime_bazaar_0", R.layout.activity_bime_bazaar);
      sKeys.put("layout/activity_car_services_0", R.layout.activity_car_services);
      sKeys.put("layout/activity_contact_result_0", R.layout.activity_contact_result);
      sKeys.put("layout/activity_edit_user_info_0", R.layout.activity_edit_user_info);
      sKeys.put("layout/activity_esterdad_0", R.layout.activity_esterdad);
      sKeys.put("layout/activity_full_screen_video_0", R.layout.activity_full_screen_video);
      sKeys.put("layout/activity_internet_package_0", R.layout.activity_internet_package);
      sKeys.put("layout/activity_money_transfer_0", R.layout.activity_money_transfer);
      sKeys.put("layout/activity_shop_0", R.layout.activity_shop);
      sKeys.put("layout/activity_subcategories_0", R.layout.activity_subcategories);
      sKeys.put("layout/activity_user_income_info_0", R.layout.activity_user_income_info);
      sKeys.put("layout/dialog_change_user_role_0", R.layout.dialog_change_user_role);
      sKeys.put("layout/dialog_choose_image_app_0", R.layout.dialog_choose_image_app);
      sKeys.put("layout/dialog_no_internet_connection_0", R.layout.dialog_no_internet_connection);
      sKeys.put("layout/dialog_post_update_message_0", R.layout.dialog_post_update_message);
      sKeys.put("layout/dialog_select_sheba_0", R.layout.dialog_select_sheba);
      sKeys.put("layout/dialog_update_0", R.layout.dialog_update);
      sKeys.put("layout/fragment_add_credit_0", R.layout.fragment_add_credit);
      sKeys.put("layout/fragment_bime_bazaar_filter_0", R.layout.fragment_bime_bazaar_filter);
      sKeys.put("layout/fragment_bime_bazaar_finalize_0", R.layout.fragment_bime_bazaar_finalize);
      sKeys.put("layout/fragment_bime_bazaar_start_0", R.layout.fragment_bime_bazaar_start);
      sKeys.put("layout/fragment_bime_bazaar_user_documents_0", R.layout.fragment_bime_bazaar_user_documents);
      sKeys.put("layout/fragment_car_accessories_value_0", R.layout.fragment_car_accessories_value);
      sKeys.put("layout/fragment_car_accidents_result_0", R.layout.fragment_car_accidents_result);
      sKeys.put("layout/fragment_car_body_offers_0", R.layout.fragment_car_body_offers);
      sKeys.put("layout/fragment_car_body_review_0", R.layout.fragment_car_body_review);
      sKeys.put("layout/fragment_car_value_0", R.layout.fragment_car_value);
      sKeys.put("layout/fragment_charge_code_0", R.layout.fragment_charge_code);
      sKeys.put("layout/fragment_damage_count_0", R.layout.fragment_damage_count);
      sKeys.put("layout/fragment_delivery_time_0", R.layout.fragment_delivery_time);
      sKeys.put("layout/fragment_devlivery_option_0", R.layout.fragment_devlivery_option);
      sKeys.put("layout/fragment_direct_charge_0", R.layout.fragment_direct_charge);
      sKeys.put("layout/fragment_had_insurance_0", R.layout.fragment_had_insurance);
      sKeys.put("layout/fragment_insurance_user_info_0", R.layout.fragment_insurance_user_info);
      sKeys.put("layout/fragment_internet_0", R.layout.fragment_internet);
      sKeys.put("layout/fragment_money_transfer_finalize_0", R.layout.fragment_money_transfer_finalize);
      sKeys.put("layout/fragment_money_transfer_initiate_0", R.layout.fragment_money_transfer_initiate);
      sKeys.put("layout/fragment_my_cards_0", R.layout.fragment_my_cards);
      sKeys.put("layout/fragment_my_ids_0", R.layout.fragment_my_ids);
      sKeys.put("layout/fragment_order_review_0", R.layout.fragment_order_review);
      sKeys.put("layout/fragment_pre_register_0", R.layout.fragment_pre_register);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_reason_of_refund_0", R.layout.fragment_reason_of_refund);
      sKeys.put("layout/fragment_select_from_chips_0", R.layout.fragment_select_from_chips);
      sKeys.put("layout/fragment_select_from_list_0", R.layout.fragment_select_from_list);
      sKeys.put("layout/fragment_withdrawal_0", R.layout.fragment_withdrawal);
      sKeys.put("layout/item_arrow_button_0", R.layout.item_arrow_button);
      sKeys.put("layout/item_bank_cover_0", R.layout.item_bank_cover);
      sKeys.put("layout/item_car_accidents_venesh_0", R.layout.item_car_accidents_venesh);
      sKeys.put("layout/item_car_body_offer_0", R.layout.item_car_body_offer);
      sKeys.put("layout/item_car_insurance_offer_0", R.layout.item_car_insurance_offer);
      sKeys.put("layout/item_upload_file_0", R.layout.item_upload_file);
      sKeys.put("layout/main_toolbar_0", R.layout.main_toolbar);
      sKeys.put("layout/rg_operator_list_0", R.layout.rg_operator_list);
      sKeys.put("layout/row_debitcard_0", R.layout.row_debitcard);
      sKeys.put("layout/view_tabed_activity_0", R.layout.view_tabed_activity);
      sKeys.put("layout/view_tabed_fragment_0", R.layout.view_tabed_fragment);
    }
  }
}
