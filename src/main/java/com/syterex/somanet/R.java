package com.syterex.somanet;

public final class R {

    public static final class anim {
        public static int slide_up = 2130772020;

        private anim() {
        }
    }

    public static final class attr {
        public static int fullscreenBackgroundColor = 2130903588;
        public static int fullscreenTextColor = 2130903589;

        private attr() {
        }
    }

    public static final class color {
        public static int accent = 2131034137;
        public static int black_overlay = 2131034146;
        public static int colorAccent = 2131034164;
        public static int colorBlack = 2131034165;
        public static int colorBlue = 2131034166;
        public static int colorError = 2131034167;
        public static int colorGray = 2131034168;
        public static int colorInfo = 2131034169;
        public static int colorPrimary = 2131034170;
        public static int colorPrimaryDark = 2131034171;
        public static int colorSuccess = 2131034172;
        public static int colorWarning = 2131034173;
        public static int colorWhite = 2131034174;
        public static int divider = 2131034218;
        public static int icons = 2131034229;
        public static int item_background = 2131034230;
        public static int light_blue_600 = 2131034231;
        public static int light_blue_900 = 2131034232;
        public static int light_blue_A200 = 2131034233;
        public static int light_blue_A400 = 2131034234;
        public static int main_green_color = 2131034654;
        public static int primary = 2131034922;
        public static int red_btn_bg_color = 2131034931;
        public static int secondary = 2131034935;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        public static int app_bar_height = 2131099732;
        public static int btnWidth = 2131099734;
        public static int fab_margin = 2131099800;
        public static int item_height = 2131099811;
        public static int item_padding = 2131099812;
        public static int nav_header_height = 2131100488;
        public static int nav_header_vertical_spacing = 2131100489;
        public static int text_margin = 2131100511;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int apade = 2131165303;
        public static int app_icon = 2131165304;
        public static int arrow_back = 2131165305;
        public static int arrow_down = 2131165306;
        public static int attendance = 2131165307;
        public static int boardingatte = 2131165311;
        public static int calendar = 2131165320;
        public static int card = 2131165321;
        public static int circle_info = 2131165322;
        public static int circle_success = 2131165323;
        public static int close = 2131165324;
        public static int dailycalendar = 2131165325;
        public static int discpline = 2131165333;
        public static int ic_access_time_black_24dp = 2131165338;
        public static int ic_bus = 2131165340;
        public static int ic_checked_mark = 2131165347;
        public static int ic_chevron_left_black_24dp = 2131165348;
        public static int ic_date = 2131165351;
        public static int ic_flash_off = 2131165352;
        public static int ic_flash_on = 2131165353;
        public static int ic_ic_battery100 = 2131165354;
        public static int ic_library = 2131165356;
        public static int ic_menu_camera = 2131165360;
        public static int ic_menu_gallery = 2131165361;
        public static int ic_menu_manage = 2131165362;
        public static int ic_menu_send = 2131165363;
        public static int ic_menu_share = 2131165364;
        public static int ic_menu_slideshow = 2131165365;
        public static int ic_phone = 2131165370;
        public static int icon_close = 2131165372;
        public static int info = 2131165373;
        public static int key = 2131165374;
        public static int layout_backgroud = 2131165375;
        public static int layout_circle_back = 2131165376;
        public static int leaves = 2131165377;
        public static int logo = 2131165378;
        public static int logout = 2131165379;
        public static int marks = 2131165392;
        public static int marks_image = 2131165393;
        public static int pay = 2131165461;
        public static int peoples = 2131165462;
        public static int permission = 2131165463;
        public static int placeholder_image = 2131165464;
        public static int print = 2131165465;
        public static int rounded_button_menu = 2131165467;
        public static int rounded_button_menu2 = 2131165468;
        public static int rounded_button_red = 2131165469;
        public static int rounded_edittext = 2131165470;
        public static int save = 2131165471;
        public static int side_nav_bar = 2131165472;
        public static int somanet = 2131165473;
        public static int spinner_background = 2131165474;
        public static int success = 2131165475;
        public static int user = 2131165500;
        public static int warning = 2131165501;

        private drawable() {
        }
    }

    public static final class id {
        public static int CheckBoxSelected = 2131296260;
        public static int First2Fragment = 2131296262;
        public static int FirstFragment = 2131296263;
        public static int IdfeeAmount = 2131296264;
        public static int IdfeeTitle = 2131296265;
        public static int LinearLayoutItem = 2131296266;
        public static int ListViewCatalog = 2131296267;
        public static int Second2Fragment = 2131296275;
        public static int SecondFragment = 2131296276;
        public static int academic_year = 2131296279;
        public static int action_First2Fragment_to_Second2Fragment = 2131296318;
        public static int action_FirstFragment_to_SecondFragment = 2131296319;
        public static int action_Second2Fragment_to_First2Fragment = 2131296320;
        public static int action_SecondFragment_to_FirstFragment = 2131296321;
        public static int address = 2131296342;
        public static int app_bar = 2131296353;
        public static int book_author = 2131296367;
        public static int book_nbr = 2131296368;
        public static int btnAddMore = 2131296374;
        public static int btnCrop = 2131296375;
        public static int btnFinish = 2131296376;
        public static int btnPrint = 2131296377;
        public static int btnSave = 2131296378;
        public static int btnStatus = 2131296379;
        public static int btnSync = 2131296380;
        public static int btnassign = 2131296381;
        public static int btnborrow = 2131296382;
        public static int btnclose = 2131296383;
        public static int btncopy = 2131296384;
        public static int btnedit = 2131296385;
        public static int btnimage = 2131296386;
        public static int btnjustify = 2131296387;
        public static int btnlogin = 2131296388;
        public static int btnlogout = 2131296389;
        public static int btnnotify = 2131296390;
        public static int btnrequest = 2131296391;
        public static int btnsave = 2131296392;
        public static int btnsearch = 2131296393;
        public static int btnstart = 2131296394;
        public static int button_first = 2131296396;
        public static int button_scan = 2131296397;
        public static int button_second = 2131296398;
        public static int bw_date_from = 2131296400;
        public static int bw_date_to = 2131296401;
        public static int capture_bottom_hint = 2131296406;
        public static int capture_button_cancel = 2131296407;
        public static int capture_button_createcode = 2131296408;
        public static int capture_flashlight = 2131296409;
        public static int capture_frame = 2131296410;
        public static int capture_preview_view = 2131296411;
        public static int capture_scan_photo = 2131296412;
        public static int capture_top_hint = 2131296413;
        public static int cat_type = 2131296415;
        public static int chknotify = 2131296426;
        public static int chksearchtype = 2131296427;
        public static int countAllFees = 2131296449;
        public static int countId = 2131296450;
        public static int countOfflineMarks = 2131296451;
        public static int courseNameId = 2131296453;
        public static int dFrom = 2131296461;
        public static int dTo = 2131296462;
        public static int days = 2131296464;
        public static int etxtcomment = 2131296508;
        public static int etxtdestination = 2131296509;
        public static int etxtemail = 2131296510;
        public static int etxtmarks = 2131296511;
        public static int etxtpass = 2131296512;
        public static int etxtreason = 2131296513;
        public static int etxtterm = 2131296514;
        public static int fab = 2131296518;
        public static int feeAmount = 2131296520;
        public static int imageView06 = 2131296559;
        public static int imageView2 = 2131296560;
        public static int img_client_profile = 2131296566;
        public static int imgabsent = 2131296567;
        public static int imgcard = 2131296568;
        public static int imgclose = 2131296569;
        public static int imgerror = 2131296570;
        public static int imgflash = 2131296571;
        public static int imgleave = 2131296572;
        public static int imgnotif = 2131296573;
        public static int imgpresent = 2131296574;
        public static int imgprint = 2131296575;
        public static int imgreturn = 2131296576;
        public static int imgstudent = 2131296577;
        public static int imgswipe = 2131296578;
        public static int item = 2131296587;
        public static int lay_address = 2131296592;
        public static int lay_date_from = 2131296593;
        public static int lay_date_to = 2131296594;
        public static int lay_days = 2131296595;
        public static int lay_reason = 2131296596;
        public static int lay_type = 2131296597;
        public static int linearLayout1 = 2131296608;
        public static int linearLayout2 = 2131296609;
        public static int lnlAllFees = 2131296612;
        public static int lnlBack = 2131296613;
        public static int lnlBasic = 2131296614;
        public static int lnlButtons = 2131296615;
        public static int lnlCountId = 2131296616;
        public static int lnlCourseId = 2131296617;
        public static int lnlForm = 2131296618;
        public static int lnlSemester = 2131296619;
        public static int lnlSuccess = 2131296620;
        public static int lnl_row_client = 2131296621;
        public static int lnlattendance = 2131296622;
        public static int lnlboardingattendance = 2131296623;
        public static int lnlbuttons = 2131296624;
        public static int lnlcard = 2131296625;
        public static int lnlclasses = 2131296626;
        public static int lnlcontent = 2131296627;
        public static int lnlcourse = 2131296628;
        public static int lnldailyattendance = 2131296629;
        public static int lnldiscipline = 2131296630;
        public static int lnlinfo = 2131296631;
        public static int lnljustify = 2131296632;
        public static int lnlleaves = 2131296633;
        public static int lnllibrary = 2131296634;
        public static int lnlmarks = 2131296635;
        public static int lnlmarksentry = 2131296636;
        public static int lnlnotif = 2131296637;
        public static int lnlnotify = 2131296638;
        public static int lnlpayment_drc = 2131296639;
        public static int lnlperiod = 2131296640;
        public static int lnlpermission = 2131296641;
        public static int lnlphone = 2131296642;
        public static int lnlprinted = 2131296643;
        public static int lnlsearch = 2131296644;
        public static int lnlstudent = 2131296645;
        public static int lnlstudents = 2131296646;
        public static int lnltransport = 2131296647;
        public static int lnlviewpermission = 2131296648;
        public static int lnlwarning = 2131296649;
        public static int lvstudent = 2131296653;
        public static int marktype = 2131296655;
        public static int maximum = 2131296683;
        public static int mnclose = 2131296720;
        public static int name = 2131296752;
        public static int nav_graph = 2131296754;
        public static int nav_graph2 = 2131296755;
        public static int nav_host_fragment_content_boarding_class_attendance = 2131296757;
        public static int nav_host_fragment_content_boarding_lecturer = 2131296758;
        public static int nav_parent = 2131296759;
        public static int nav_slideshow = 2131296760;
        public static int nav_student = 2131296761;
        public static int new_devices = 2131296773;
        public static int paired_devices = 2131296803;
        public static int period = 2131296814;
        public static int prb = 2131296819;
        public static int profile_image = 2131296821;
        public static int reason = 2131296828;
        public static int recyclerViewOffline = 2131296830;
        public static int recyclerViewOffline2 = 2131296831;
        public static int recycler_view = 2131296832;
        public static int rlvloading = 2131296839;
        public static int rlvnofitication = 2131296840;
        public static int scrollView = 2131296854;
        public static int showOffList = 2131296874;
        public static int showOnfList = 2131296875;
        public static int spAcademicType = 2131296888;
        public static int spSemester = 2131296889;
        public static int spbus = 2131296891;
        public static int spclass = 2131296892;
        public static int spcourse = 2131296893;
        public static int spfeesId = 2131296895;
        public static int sppaymentModeId = 2131296898;
        public static int sproutes = 2131296902;
        public static int spterm = 2131296903;
        public static int sptype = 2131296904;
        public static int spway = 2131296905;
        public static int spyear = 2131296906;
        public static int srchbook = 2131296911;
        public static int srchstudent = 2131296912;
        public static int status = 2131296923;
        public static int studentMarksValue = 2131296927;
        public static int swipe = 2131296933;
        public static int swrmb = 2131296934;
        public static int textView3 = 2131296956;
        public static int textView8 = 2131296957;
        public static int textView9 = 2131296958;
        public static int textview_first = 2131296971;
        public static int textview_second = 2131296972;
        public static int title = 2131296974;
        public static int title_new_devices = 2131296976;
        public static int title_paired_devices = 2131296977;
        public static int toolbar = 2131296981;
        public static int toolbar_layout = 2131296982;
        public static int txt1 = 2131296995;
        public static int txt2 = 2131296996;
        public static int txtBackID = 2131296997;
        public static int txtFeesPaidID = 2131296998;
        public static int txtLinearView = 2131296999;
        public static int txt_client_name = 2131297000;
        public static int txt_client_phone = 2131297001;
        public static int txt_student_marks = 2131297002;
        public static int txtattendance = 2131297003;
        public static int txtauthor = 2131297004;
        public static int txtboardingattendance = 2131297005;
        public static int txtbus = 2131297006;
        public static int txtclass = 2131297007;
        public static int txtclose = 2131297008;
        public static int txtcontent = 2131297009;
        public static int txtcount = 2131297010;
        public static int txtcountdown = 2131297011;
        public static int txtcourse = 2131297012;
        public static int txtdailyattendance = 2131297013;
        public static int txtdiscipline = 2131297014;
        public static int txterror = 2131297015;
        public static int txtexit = 2131297016;
        public static int txtexpectedamount = 2131297017;
        public static int txtinfo = 2131297018;
        public static int txtleave = 2131297019;
        public static int txtleaves = 2131297020;
        public static int txtlecturer = 2131297021;
        public static int txtlibrary = 2131297022;
        public static int txtmaintitle = 2131297023;
        public static int txtmarks = 2131297024;
        public static int txtmarksentry = 2131297025;
        public static int txtmaxtotal = 2131297026;
        public static int txtname = 2131297027;
        public static int txtpaidamount = 2131297028;
        public static int txtpayment = 2131297029;
        public static int txtpdestination = 2131297030;
        public static int txtpermission = 2131297031;
        public static int txtpissued = 2131297032;
        public static int txtplace = 2131297033;
        public static int txtpleavetime = 2131297034;
        public static int txtpreason = 2131297035;
        public static int txtpreturntime = 2131297036;
        public static int txtregno = 2131297037;
        public static int txtremainamount = 2131297038;
        public static int txtretry = 2131297039;
        public static int txtreturn = 2131297040;
        public static int txtroute = 2131297041;
        public static int txtroutedetails = 2131297042;
        public static int txtstatus = 2131297043;
        public static int txtstcard = 2131297044;
        public static int txtstclass = 2131297045;
        public static int txtstcount = 2131297046;
        public static int txtstname = 2131297047;
        public static int txtstphone = 2131297048;
        public static int txtstregno = 2131297049;
        public static int txtstrelation = 2131297050;
        public static int txtstudent = 2131297051;
        public static int txtstudents = 2131297052;
        public static int txtteacher = 2131297053;
        public static int txttime = 2131297054;
        public static int txttitle = 2131297055;
        public static int txttransport = 2131297056;
        public static int type = 2131297057;
        public static int vcapture = 2131297066;
        public static int viewOfflineMarkId = 2131297068;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_attendance = 2131492892;
        public static int activity_boarding_attendance = 2131492893;
        public static int activity_boarding_class_attendance = 2131492894;
        public static int activity_boarding_lecturer = 2131492895;
        public static int activity_borrow = 2131492896;
        public static int activity_captureex = 2131492897;
        public static int activity_captureex2 = 2131492898;
        public static int activity_class_attendance = 2131492899;
        public static int activity_daily_attendance = 2131492900;
        public static int activity_device_list = 2131492901;
        public static int activity_discipline = 2131492902;
        public static int activity_leaves = 2131492903;
        public static int activity_lecturer = 2131492904;
        public static int activity_library = 2131492905;
        public static int activity_login = 2131492906;
        public static int activity_main = 2131492907;
        public static int activity_offline_payment = 2131492908;
        public static int activity_payment = 2131492909;
        public static int activity_permission = 2131492910;
        public static int activity_photo = 2131492911;
        public static int activity_print_data = 2131492912;
        public static int activity_request = 2131492913;
        public static int activity_search_student = 2131492914;
        public static int activity_start_transport = 2131492915;
        public static int activity_student = 2131492916;
        public static int activity_teacher_marks_entry = 2131492917;
        public static int activity_teacher_student_list = 2131492918;
        public static int activity_teacher_welcome = 2131492919;
        public static int activity_transport = 2131492920;
        public static int activity_view_offline_marks = 2131492921;
        public static int content_attendance = 2131492923;
        public static int content_boarding_class_attendance = 2131492924;
        public static int content_boarding_lecturer = 2131492925;
        public static int content_class_attendance = 2131492926;
        public static int device_name = 2131492943;
        public static int fault_spinner_items = 2131492944;
        public static int fee_items = 2131492945;
        public static int fragment_first = 2131492946;
        public static int fragment_first2 = 2131492947;
        public static int fragment_second = 2131492948;
        public static int fragment_second2 = 2131492949;
        public static int item_view = 2131492950;
        public static int leave_data_item = 2131492951;
        public static int library_data_item = 2131492952;
        public static int message = 2131492988;
        public static int one_student = 2131493036;
        public static int payment_content = 2131493037;
        public static int row_item_offline_course = 2131493038;
        public static int row_item_offline_mark = 2131493039;
        public static int simple_spinner_dropdown_item = 2131493043;
        public static int simple_spinner_item = 2131493044;
        public static int student_marks_row = 2131493045;
        public static int student_row = 2131493046;
        public static int support_simple_spinner_dropdown_item = 2131493047;
        public static int two_row = 2131493048;

        private layout() {
        }
    }

    public static final class menu {
        public static int activity_main_drawer = 2131623936;
        public static int close_menu = 2131623937;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131755008;
        public static int nav_graph2 = 2131755009;

        private navigation() {
        }
    }

    public static final class raw {
        public static int dong = 2131886080;

        private raw() {
        }
    }

    public static final class string {
        public static int academic_year = 2131951644;
        public static int accepted = 2131951645;
        public static int activate_nfc = 2131951646;
        public static int active_term = 2131951647;
        public static int annual_leave = 2131951649;
        public static int app_name = 2131951650;
        public static int are_u_sure = 2131951652;
        public static int assign_card = 2131951653;
        public static int atte_err_one = 2131951654;
        public static int atte_header = 2131951655;
        public static int atte_is_absent = 2131951656;
        public static int atte_is_fine = 2131951657;
        public static int atte_is_present = 2131951658;
        public static int atte_save_msg = 2131951659;
        public static int back = 2131951660;
        public static int boarding_attendance = 2131951661;
        public static int book_borrowed = 2131951662;
        public static int book_returned = 2131951663;
        public static int borr_header = 2131951664;
        public static int borr_save_msg = 2131951665;
        public static int borrow_date = 2131951666;
        public static int borrowed = 2131951667;
        public static int bus = 2131951674;
        public static int bus_full = 2131951675;
        public static int cancel = 2131951683;
        public static int cap_image = 2131951684;
        public static int capture = 2131951685;
        public static int card_assigned = 2131951686;
        public static int change_card = 2131951687;
        public static int change_picture = 2131951688;
        public static int choose_academic_term = 2131951692;
        public static int choose_academic_year = 2131951693;
        public static int choose_book_lend = 2131951694;
        public static int choose_borrow_date = 2131951695;
        public static int choose_class = 2131951696;
        public static int choose_course = 2131951697;
        public static int choose_edittext_amount = 2131951698;
        public static int choose_fee_type = 2131951699;
        public static int choose_mark_type = 2131951700;
        public static int choose_return_date = 2131951701;
        public static int classe = 2131951702;
        public static int close = 2131951704;
        public static int close_without_printing = 2131951705;
        public static int confirm_card_change = 2131951706;
        public static int confirm_payment = 2131951707;
        public static int confirm_payment_message = 2131951708;
        public static int dai_allowed = 2131951709;
        public static int dai_dev_err = 2131951710;
        public static int dai_enable = 2131951711;
        public static int daily_attendance = 2131951712;
        public static int das_boarding = 2131951713;
        public static int das_course = 2131951714;
        public static int das_daily = 2131951715;
        public static int das_header = 2131951716;
        public static int das_leave = 2131951717;
        public static int description_info = 2131951719;
        public static int dis_arr_one = 2131951724;
        public static int dis_arr_two = 2131951725;
        public static int dis_header = 2131951726;
        public static int dis_mark = 2131951727;
        public static int dis_marks_err = 2131951728;
        public static int dis_reason_err = 2131951729;
        public static int dis_succ_msg = 2131951730;
        public static int discipline = 2131951731;
        public static int dummy_button = 2131951732;
        public static int dummy_content = 2131951733;
        public static int email = 2131951734;
        public static int enter_amount_high = 2131951735;
        public static int error_occurred = 2131951738;
        public static int exit = 2131951739;
        public static int fee_list_exist = 2131951743;
        public static int fee_type = 2131951744;
        public static int fees_add_list = 2131951745;
        public static int finish = 2131951746;
        public static int first_fragment_label = 2131951747;
        public static int first_semester = 2131951748;
        public static int first_term = 2131951749;
        public static int force_close = 2131951750;
        public static int good_job = 2131951751;
        public static int hint_enter_marks = 2131951753;
        public static int hint_enter_maximum = 2131951754;
        public static int internal_server_error = 2131951756;
        public static int invalid_comment = 2131951757;
        public static int lbl_add_more_fee = 2131951759;
        public static int lbl_aff_fees = 2131951760;
        public static int lbl_amount = 2131951761;
        public static int lbl_approved_by = 2131951762;
        public static int lbl_author = 2131951763;
        public static int lbl_class = 2131951764;
        public static int lbl_comment = 2131951765;
        public static int lbl_course = 2131951766;
        public static int lbl_destination = 2131951767;
        public static int lbl_enter_examination_date = 2131951768;
        public static int lbl_enter_maximum = 2131951769;
        public static int lbl_error = 2131951770;
        public static int lbl_expected_amount = 2131951771;
        public static int lbl_fees_paid = 2131951772;
        public static int lbl_issued_by = 2131951773;
        public static int lbl_leave_time = 2131951774;
        public static int lbl_mark_type = 2131951775;
        public static int lbl_offline_payment = 2131951776;
        public static int lbl_paid_amount = 2131951777;
        public static int lbl_paid_by = 2131951778;
        public static int lbl_payment_mode = 2131951779;
        public static int lbl_phone = 2131951780;
        public static int lbl_printed_by = 2131951781;
        public static int lbl_printed_on = 2131951782;
        public static int lbl_reason = 2131951783;
        public static int lbl_regno = 2131951784;
        public static int lbl_remain_amount = 2131951785;
        public static int lbl_return_time = 2131951786;
        public static int lbl_select_academic_type = 2131951787;
        public static int lbl_select_cat_type = 2131951788;
        public static int lbl_select_class = 2131951789;
        public static int lbl_select_course = 2131951790;
        public static int lbl_select_mark_period = 2131951791;
        public static int lbl_select_mark_type = 2131951792;
        public static int lbl_select_semester = 2131951793;
        public static int lbl_skl_email = 2131951794;
        public static int lbl_skl_name = 2131951795;
        public static int lbl_skl_phone = 2131951796;
        public static int lbl_std_class = 2131951797;
        public static int lbl_std_name = 2131951798;
        public static int lbl_std_regno = 2131951799;
        public static int lbl_std_term = 2131951800;
        public static int lbl_stl_fee_type = 2131951801;
        public static int lbl_stl_paid_amount = 2131951802;
        public static int lbl_stl_payment_receipt = 2131951803;
        public static int lbl_stl_powered_by = 2131951804;
        public static int lbl_stl_printed_by = 2131951805;
        public static int lbl_student = 2131951806;
        public static int lbl_title = 2131951807;
        public static int lbl_transport_balance = 2131951808;
        public static int lbl_view_offline_marks = 2131951809;
        public static int leav_header = 2131951810;
        public static int lect_cls_not = 2131951811;
        public static int lect_header = 2131951812;
        public static int lect_not_active = 2131951813;
        public static int lecturer = 2131951814;
        public static int lib_book = 2131951815;
        public static int lib_header = 2131951816;
        public static int lib_title = 2131951817;
        public static int library = 2131951818;
        public static int log_acc_err = 2131951819;
        public static int log_both_err = 2131951820;
        public static int log_email_err = 2131951821;
        public static int log_footer = 2131951822;
        public static int log_login_err = 2131951823;
        public static int log_pass_err = 2131951824;
        public static int log_remember = 2131951825;
        public static int login = 2131951826;
        public static int logout = 2131951827;
        public static int lorem_ipsum = 2131951828;
        public static int mark_entry_header = 2131951845;
        public static int marks = 2131951846;
        public static int maternity_leave = 2131951869;
        public static int mdtp_select_year = 2131951899;
        public static int network_error = 2131951974;
        public static int next = 2131951975;
        public static int nfc_not_supported = 2131951976;
        public static int no_student = 2131951977;
        public static int notify_parent = 2131951978;
        public static int ok = 2131951979;
        public static int oops = 2131951980;
        public static int password = 2131951981;
        public static int payment = 2131951987;
        public static int pending = 2131951988;
        public static int pending_action_warning = 2131951989;
        public static int per_data_inv = 2131951990;
        public static int per_destination_err = 2131951991;
        public static int per_entry = 2131951992;
        public static int per_just = 2131951993;
        public static int per_just_saved = 2131951994;
        public static int per_justify = 2131951995;
        public static int per_leav_time_er = 2131951996;
        public static int per_pending_err = 2131951997;
        public static int per_print = 2131951998;
        public static int per_print_err = 2131951999;
        public static int per_return_time_er = 2131952000;
        public static int per_saved = 2131952001;
        public static int per_time_first = 2131952002;
        public static int per_title = 2131952003;
        public static int permission = 2131952004;
        public static int photo_saved = 2131952005;
        public static int please_wait = 2131952006;
        public static int powered_by = 2131952007;
        public static int previous = 2131952008;
        public static int print_copy = 2131952009;
        public static int print_invoice = 2131952010;
        public static int print_started = 2131952011;
        public static int printer_connected = 2131952012;
        public static int printer_connection_failed = 2131952013;
        public static int printer_failed = 2131952014;
        public static int printing_failed = 2131952015;
        public static int reg_number = 2131952016;
        public static int rejected = 2131952017;
        public static int req_address = 2131952018;
        public static int req_days = 2131952019;
        public static int req_from = 2131952020;
        public static int req_header = 2131952021;
        public static int req_success = 2131952022;
        public static int req_to = 2131952023;
        public static int request = 2131952024;
        public static int retry = 2131952025;
        public static int return_date = 2131952026;
        public static int returned = 2131952027;
        public static int route = 2131952028;
        public static int save = 2131952029;
        public static int save_photo = 2131952030;
        public static int saving_payment = 2131952031;
        public static int sear_card = 2131952032;
        public static int sear_ebl_nfc = 2131952033;
        public static int sear_enter_three = 2131952034;
        public static int sear_stud = 2131952035;
        public static int search = 2131952036;
        public static int search_student = 2131952038;
        public static int second_fragment_label = 2131952042;
        public static int second_semester = 2131952043;
        public static int second_term = 2131952044;
        public static int select_bus = 2131952045;
        public static int select_class = 2131952046;
        public static int select_course = 2131952047;
        public static int select_payment_mode = 2131952048;
        public static int select_route = 2131952049;
        public static int select_term = 2131952050;
        public static int server_error = 2131952051;
        public static int sick_leave = 2131952052;
        public static int start = 2131952055;
        public static int start_transport = 2131952056;
        public static int strLang = 2131952058;
        public static int stud_ask = 2131952059;
        public static int stud_title = 2131952060;
        public static int student = 2131952061;
        public static int student_name = 2131952062;
        public static int student_permission = 2131952063;
        public static int students = 2131952064;
        public static int submit = 2131952065;
        public static int system_error = 2131952066;
        public static int tap_card = 2131952067;
        public static int teacher = 2131952068;
        public static int term = 2131952069;
        public static int term1 = 2131952070;
        public static int term2 = 2131952071;
        public static int term3 = 2131952072;
        public static int third_term = 2131952073;
        public static int title_activity_boarding_attendance = 2131952074;
        public static int title_new_entry = 2131952075;
        public static int title_new_recorder = 2131952076;
        public static int total = 2131952077;
        public static int trans_full = 2131952078;
        public static int trans_remain = 2131952079;
        public static int transport = 2131952080;
        public static int type = 2131952081;
        public static int unpaid_leave = 2131952090;
        public static int view_list_save = 2131952091;
        public static int want_return = 2131952092;
        public static int way = 2131952093;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017163;
        public static int AppTheme_AppBarOverlay = 2132017164;
        public static int AppTheme_Fullscreen = 2132017165;
        public static int AppTheme_Login = 2132017168;
        public static int AppTheme_Login_NoActionBar = 2132017169;
        public static int AppTheme_NoActionBar = 2132017166;
        public static int AppTheme_PopupOverlay = 2132017167;
        public static int Base_AppTheme = 2132017175;
        public static int ThemeOverlay_Somanetapp_FullscreenContainer = 2132017904;
        public static int Widget_AppTheme_ActionBar_Fullscreen = 2132017978;
        public static int Widget_AppTheme_ButtonBar_Fullscreen = 2132017979;

        private style() {
        }
    }

    public static final class styleable {
        public static int FullscreenAttrs_fullscreenBackgroundColor = 0;
        public static int FullscreenAttrs_fullscreenTextColor = 1;
        public static int[] FullscreenAttrs = {2130903588, 2130903589};

        private styleable() {
        }
    }

    public static final class xml {
        public static int device_filter = 2132148224;
        public static int network_security_config = 2132148225;
        public static int nfc_tech_filter = 2132148226;

        private xml() {
        }
    }

    private R() {
    }
}
