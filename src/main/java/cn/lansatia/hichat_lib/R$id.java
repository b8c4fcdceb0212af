/*
 * Holds named int identifiers as public static final fields, with no methods and only an empty
 * public constructor. Most fields get their value in the declaration, which makes them
 * compile-time constants that the Java compiler copies straight into any class reading them. The
 * blank fields (alertButtonListView, the tv and lo alert fields, the viewStub fields and others)
 * are set in the static initializer instead, so readers fetch them at run time once this class is
 * initialized. A changed inline value therefore reaches callers only after they are recompiled,
 * while a changed static-block value is seen without that.
 */
package cn.lansatia.hichat_lib;

/**
 * All members are static, so nothing here depends on an instance. Each field is final and is
 * assigned exactly once, so callers can rely on a value never changing while the program runs.
 */
public final class R$id {
    public static final int action0 = 2131559544;
    public static final int action_bar = 2131558523;
    public static final int action_bar_activity_content = 2131558400;
    public static final int action_bar_container = 2131558522;
    public static final int action_bar_root = 2131558518;
    public static final int action_bar_spinner = 2131558401;
    public static final int action_bar_subtitle = 2131558495;
    public static final int action_bar_title = 2131558494;
    public static final int action_context_bar = 2131558524;
    public static final int action_divider = 2131559548;
    public static final int action_menu_divider = 2131558402;
    public static final int action_menu_presenter = 2131558403;
    public static final int action_mode_bar = 2131558520;
    public static final int action_mode_bar_stub = 2131558519;
    public static final int action_mode_close_button = 2131558496;
    public static final int activity_chooser_view_content = 2131558497;
    public static final int afterDescendants = 2131558491;
    /**
     * This field is declared without a value, so it is not a compile-time constant. Its value
     * comes from the static block below, and Java refuses to compile the class unless that block
     * assigns it exactly once. Because it is not a constant expression, it cannot be used as a
     * switch case label, while a field such as alertTitle can.
     */
    public static final int alertButtonListView;
    public static final int alertTitle = 2131558507;
    public static final int all = 2131558488;
    public static final int always = 2131558446;
    public static final int alwaysScroll = 2131558415;
    public static final int animation = 2131558489;
    public static final int anyRtl = 2131558479;
    public static final int auto = 2131558468;
    public static final int beforeDescendants = 2131558492;
    public static final int beginning = 2131558444;
    public static final int blocksDescendants = 2131558493;
    public static final int bottom = 2131558430;
    public static final int buttonPanel = 2131558513;
    public static final int cancel_action = 2131559545;
    public static final int center = 2131558431;
    public static final int center_horizontal = 2131558432;
    public static final int center_vertical = 2131558433;
    public static final int checkbox = 2131558515;
    public static final int chronometer = 2131559549;
    public static final int clip_horizontal = 2131558434;
    public static final int clip_vertical = 2131558435;
    public static final int collapseActionView = 2131558447;
    /**
     * This is another field filled in by the static block. A caller reading content_container
     * causes this class to be initialized first and then gets 2131559433, rather than having a
     * literal built into its own code.
     */
    public static final int content_container;
    public static final int contentPanel = 2131558508;
    public static final int custom = 2131558512;
    public static final int customPanel = 2131558511;
    public static final int decor_content_parent = 2131558521;
    public static final int defaultPosition = 2131558472;
    public static final int default_activity_button = 2131558500;
    public static final int dialog = 2131558451;
    public static final int disableHome = 2131558424;
    public static final int disabled = 2131558416;
    public static final int dropdown = 2131558452;
    public static final int edit_query = 2131558525;
    public static final int end = 2131558436;
    public static final int end_padder = 2131559553;
    public static final int expand_activities_button = 2131558498;
    public static final int expanded_menu = 2131558514;
    public static final int fill = 2131558437;
    public static final int fill_horizontal = 2131558438;
    public static final int fill_vertical = 2131558439;
    public static final int firstStrong = 2131558480;
    public static final int gone = 2131558459;
    public static final int gravity = 2131558481;
    public static final int hardware = 2131558473;
    public static final int high = 2131558469;
    public static final int home = 2131558408;
    public static final int homeAsUp = 2131558425;
    public static final int horizontal = 2131558462;
    public static final int icon = 2131558502;
    public static final int ifContentScrolls = 2131558471;
    public static final int ifRoom = 2131558448;
    public static final int image = 2131558499;
    public static final int inherit = 2131558475;
    public static final int insideInset = 2131558464;
    public static final int insideOverlay = 2131558465;
    public static final int invisible = 2131558460;
    public static final int info = 2131559552;
    public static final int left = 2131558440;
    public static final int line1 = 2131558933;
    public static final int line3 = 2131559551;
    public static final int listMode = 2131558422;
    public static final int list_item = 2131558501;
    /**
     * The two lo alert fields follow the same rule as the other blank finals. Adding an
     * initializer here while the static block still assigns the field would be a compile error,
     * because a final field may be assigned only once.
     */
    public static final int loAlertButtons;
    public static final int loAlertHeader;

    public static final int locale = 2131558476;
    public static final int low = 2131558470;
    public static final int ltr = 2131558477;
    public static final int media_actions = 2131559547;
    public static final int middle = 2131558445;
    public static final int multipleChoice = 2131558418;
    public static final int multipleChoiceModal = 2131558419;
    public static final int multiply = 2131558454;
    public static final int never = 2131558449;
    public static final int no = 2131558486;
    public static final int none = 2131558420;
    public static final int normal = 2131558417;
    public static final int outsideInset = 2131558466;
    public static final int outsideOverlay = 2131558467;
    public static final int parentPanel = 2131558504;
    public static final int progress_circular = 2131558409;
    public static final int progress_horizontal = 2131558410;
    public static final int radio = 2131558517;
    public static final int right = 2131558441;
    public static final int rtl = 2131558478;
    public static final int screen = 2131558455;
    public static final int scrollView = 2131558509;
    public static final int scrolling = 2131558490;
    public static final int search_badge = 2131558527;
    public static final int search_bar = 2131558526;
    public static final int search_button = 2131558528;
    public static final int search_close_btn = 2131558533;
    public static final int search_edit_frame = 2131558529;
    public static final int search_go_btn = 2131558535;
    public static final int search_mag_icon = 2131558530;
    public static final int search_plate = 2131558531;
    public static final int search_src_text = 2131558532;
    public static final int search_voice_btn = 2131558536;
    public static final int select_dialog_listview = 2131558537;
    public static final int shortcut = 2131558516;
    public static final int showCustom = 2131558426;
    public static final int showHome = 2131558427;
    public static final int showTitle = 2131558428;
    public static final int singleChoice = 2131558421;
    public static final int software = 2131558474;
    public static final int split_action_bar = 2131558413;
    public static final int src_atop = 2131558456;
    public static final int src_in = 2131558457;
    public static final int src_over = 2131558458;
    public static final int start = 2131558442;
    public static final int status_bar_latest_event_content = 2131559546;
    public static final int submit_area = 2131558534;
    public static final int tabMode = 2131558423;
    public static final int text = 2131559354;
    public static final int text2 = 2131559550;
    public static final int textEnd = 2131558482;
    public static final int textSpacerNoButtons = 2131558510;
    public static final int textStart = 2131558483;
    public static final int time = 2131558580;
    public static final int title = 2131558503;
    public static final int title_template = 2131558506;
    public static final int top = 2131558443;

    /**
     * These four alert text fields and the view stub and line fields just below are all assigned
     * in the static block. Moving one of them to an inline value changes how callers compile: for
     * example, R$id.action_bar compiles into the caller as the literal 2131558523, but
     * R$id.tvAlert compiles to a field read that yields 2131559239 at run time.
     */
    public static final int tvAlert;
    public static final int tvAlertCancel;
    public static final int tvAlertMsg;
    public static final int tvAlertTitle;
    public static final int up = 2131558414;
    public static final int useLogo = 2131558429;
    public static final int viewEnd = 2131558484;
    public static final int viewStart = 2131558485;
    public static final int viewStubHorizontal;
    public static final int viewStubVertical;
    public static final int vi_line;
    public static final int vertical = 2131558463;
    public static final int visible = 2131558461;
    public static final int withText = 2131558450;
    public static final int wrap_content = 2131558453;
    public static final int yes = 2131558487;
    /**
     * The shader and expand fields below are also blank finals. Their values, for example
     * 2131558411 for shader_text and 2131558407 for expandable_text, are set in the static block,
     * not here.
     */
    public static final int shader_text;
    public static final int shader_text_mask;
    public static final int outmost_container;
    public static final int expand_text_mask;
    public static final int expandable_text;
    public static final int expand_collapse;
    public static final int expand_imageView;

    /**
     * R$layout also has a field with this name, but it holds 2130968887, not 2131559633. Callers
     * must qualify the name with the class to get the right value.
     */
    public static final int slidingmenumain = 2131559633;

    /**
     * Creating an instance is allowed but gives access to nothing extra, since every field is
     * static.
     */
    public R$id() {
    }

    static {
        // The assignments here run once, when the class is first initialized. Their order does not
        // match the declaration order above, and that is harmless: no assignment reads another
        // field, and each blank final must be assigned exactly once somewhere in this block.
        expandable_text = 2131558407;
        expand_text_mask = 2131558406;
        expand_collapse = 2131558404;
        expand_imageView = 2131558405;
        alertButtonListView = 2131559434;
        tvAlertMsg = 2131559065;
        tvAlertTitle = 2131559064;
        shader_text_mask = 2131558412;
        content_container = 2131559433;
        shader_text = 2131558411;
        tvAlertCancel = 2131559435;
        vi_line = 2131559238;
        outmost_container = 2131559432; // 最外层容器
        tvAlert = 2131559239;
        viewStubHorizontal = 2131559436;
        viewStubVertical = 2131559437;
        loAlertButtons = 2131559438;
        loAlertHeader = 2131559063;
    }
}
