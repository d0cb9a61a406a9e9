package pl.weldevo.lannono;

public final class R {
    public static final class anim {
        public static final int fadeout=0x7f040000;
        public static final int grip_off=0x7f040001;
        public static final int grip_on=0x7f040002;
    }
    public static final class array {
        public static final int mode_keys=0x7f090000;
        public static final int mode_val=0x7f090001;
    }
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f080000;
        public static final int ga_reportUncaughtExceptions=0x7f080001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a0000;
        public static final int activity_vertical_margin=0x7f0a0001;
    }
    public static final class drawable {
        public static final int a_dur=0x7f020000;
        public static final int a_mol=0x7f020001;
        public static final int acoustic_guitar_fret=0x7f020002;
        public static final int acoustic_guitar_fret_3_2=0x7f020003;
        public static final int acoustic_guitar_fret_4_3=0x7f020004;
        public static final int acoustic_guitar_fret_5_4=0x7f020005;
        public static final int acoustic_guitar_fret_long=0x7f020006;
        public static final int as_dur=0x7f020007;
        public static final int as_mol=0x7f020008;
        public static final int b_dur=0x7f020009;
        public static final int b_mol=0x7f02000a;
        public static final int banner=0x7f02000b;
        public static final int c_dur=0x7f02000c;
        public static final int c_mol=0x7f02000d;
        public static final int cis_dur=0x7f02000e;
        public static final int cis_mol=0x7f02000f;
        public static final int d_dur=0x7f020010;
        public static final int d_mol=0x7f020011;
        public static final int e_dur=0x7f020012;
        public static final int e_mol=0x7f020013;
        public static final int es_dur=0x7f020014;
        public static final int es_mol=0x7f020015;
        public static final int f_dur=0x7f020016;
        public static final int f_mol=0x7f020017;
        public static final int fis_dur=0x7f020018;
        public static final int fis_mol=0x7f020019;
        public static final int g_dur=0x7f02001a;
        public static final int g_mol=0x7f02001b;
        public static final int gis_dur=0x7f02001c;
        public static final int gis_mol=0x7f02001d;
        public static final int h_dur=0x7f02001e;
        public static final int h_mol=0x7f02001f;
        public static final int icon=0x7f020020;
        public static final int item_selector=0x7f020021;
        public static final int load_c=0x7f020022;
        public static final int logo=0x7f020023;
        public static final int minikgryf=0x7f020024;
        public static final int start=0x7f020025;
        public static final int tlopaska=0x7f020026;
    }
    public static final class id {
        public static final int about=0x7f0d0028;
        public static final int about_txt=0x7f0d0000;
        public static final int acousticButton=0x7f0d0025;
        public static final int authorinfo=0x7f0d0020;
        public static final int banner=0x7f0d001d;
        public static final int chord_image=0x7f0d0010;
        public static final int enter_pref=0x7f0d0029;
        public static final int exit_txt=0x7f0d0021;
        public static final int fret_progress=0x7f0d001f;
        public static final int go_pro=0x7f0d0022;
        public static final int grip0=0x7f0d0007;
        public static final int grip1=0x7f0d0008;
        public static final int grip2=0x7f0d0009;
        public static final int grip3=0x7f0d000a;
        public static final int grip4=0x7f0d000b;
        public static final int grip5=0x7f0d000c;
        public static final int grip6=0x7f0d000d;
        public static final int grip7=0x7f0d000e;
        public static final int gripSetter=0x7f0d0006;
        public static final int grip_change_layout=0x7f0d0011;
        public static final int grip_change_view=0x7f0d0004;
        public static final int grip_image=0x7f0d0005;
        public static final int guitarView=0x7f0d0003;
        public static final int guitar_image_view=0x7f0d0002;
        public static final int hold=0x7f0d0018;
        public static final int imageView1=0x7f0d0015;
        public static final int imageView2=0x7f0d001a;
        public static final int iview=0x7f0d0017;
        public static final int lista=0x7f0d0013;
        public static final int loading=0x7f0d0014;
        public static final int loading2=0x7f0d0019;
        public static final int logo=0x7f0d001c;
        public static final int main_progress=0x7f0d0016;
        public static final int menuBackground=0x7f0d0024;
        public static final int miniak=0x7f0d001e;
        public static final int progressBar1=0x7f0d001b;
        public static final int startImage=0x7f0d0026;
        public static final int textItem=0x7f0d0023;
        public static final int txtView=0x7f0d0012;
        public static final int view=0x7f0d0027;
        public static final int viewFlipper=0x7f0d0001;
        public static final int viewFlipper2=0x7f0d000f;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int alternative_main=0x7f030002;
        public static final int alternative_scroll_main=0x7f030003;
        public static final int author=0x7f030004;
        public static final int exit=0x7f030005;
        public static final int go_pro=0x7f030006;
        public static final int list_item_layout=0x7f030007;
        public static final int menu=0x7f030008;
        public static final int start_activity=0x7f030009;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
        public static final int menu=0x7f0c0001;
    }
    public static final class raw {
        public static final int ac_a2=0x7f060000;
        public static final int ac_a3=0x7f060001;
        public static final int ac_a4=0x7f060002;
        public static final int ac_a5=0x7f060003;
        public static final int ac_a_2=0x7f060004;
        public static final int ac_a_3=0x7f060005;
        public static final int ac_a_4=0x7f060006;
        public static final int ac_a_5=0x7f060007;
        public static final int ac_b2=0x7f060008;
        public static final int ac_b3=0x7f060009;
        public static final int ac_b4=0x7f06000a;
        public static final int ac_b5=0x7f06000b;
        public static final int ac_c3=0x7f06000c;
        public static final int ac_c4=0x7f06000d;
        public static final int ac_c5=0x7f06000e;
        public static final int ac_c6=0x7f06000f;
        public static final int ac_c_3=0x7f060010;
        public static final int ac_c_4=0x7f060011;
        public static final int ac_c_5=0x7f060012;
        public static final int ac_d3=0x7f060013;
        public static final int ac_d4=0x7f060014;
        public static final int ac_d5=0x7f060015;
        public static final int ac_d_3=0x7f060016;
        public static final int ac_d_4=0x7f060017;
        public static final int ac_d_5=0x7f060018;
        public static final int ac_e2=0x7f060019;
        public static final int ac_e3=0x7f06001a;
        public static final int ac_e4=0x7f06001b;
        public static final int ac_e5=0x7f06001c;
        public static final int ac_f2=0x7f06001d;
        public static final int ac_f3=0x7f06001e;
        public static final int ac_f4=0x7f06001f;
        public static final int ac_f5=0x7f060020;
        public static final int ac_f_2=0x7f060021;
        public static final int ac_f_3=0x7f060022;
        public static final int ac_f_4=0x7f060023;
        public static final int ac_f_5=0x7f060024;
        public static final int ac_g2=0x7f060025;
        public static final int ac_g3=0x7f060026;
        public static final int ac_g4=0x7f060027;
        public static final int ac_g5=0x7f060028;
        public static final int ac_g_2=0x7f060029;
        public static final int ac_g_3=0x7f06002a;
        public static final int ac_g_4=0x7f06002b;
        public static final int ac_g_5=0x7f06002c;
        public static final int acoustic_guitar_fret_dim=0x7f06002d;
        public static final int acoustic_guitar_fret_long_dim=0x7f06002e;
    }
    public static final class string {
        public static final int about=0x7f070007;
        public static final int about_txt=0x7f070008;
        public static final int action_settings=0x7f07000e;
        public static final int app_fret_view=0x7f070002;
        public static final int app_name=0x7f070001;
        public static final int author=0x7f070004;
        public static final int authorinfo=0x7f070005;
        public static final int change_txt=0x7f070014;
        public static final int chords_button=0x7f070003;
        public static final int exit=0x7f070013;
        public static final int exit_txt=0x7f070009;
        public static final int ga_trackingId=0x7f070000;
        public static final int go_pro=0x7f070015;
        public static final int go_pro_title=0x7f070016;
        public static final int go_pro_txt=0x7f070017;
        public static final int go_to_market=0x7f070018;
        public static final int guitar1=0x7f07000a;
        public static final int guitar2=0x7f07000b;
        public static final int guitar3=0x7f07000c;
        public static final int hello_world=0x7f07000f;
        public static final int weldevo_market=0x7f070020;
        public static final int no=0x7f070011;
        public static final int pref_mode_down=0x7f07001d;
        public static final int pref_mode_summ=0x7f07001b;
        public static final int pref_mode_title=0x7f07001c;
        public static final int pref_mode_up=0x7f07001e;
        public static final int pref_vib_summ=0x7f070019;
        public static final int pref_vib_title=0x7f07001a;
        public static final int preferences=0x7f07001f;
        public static final int title_activity_start=0x7f07000d;
        public static final int toast=0x7f070012;
        public static final int view=0x7f070006;
        public static final int yes=0x7f070010;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppTheme=0x7f0b0001;
        public static final int Theme_FullScreen=0x7f0b0002;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
}
