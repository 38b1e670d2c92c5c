/*
 * Holds attribute id arrays for styled-attribute reads: each int[] lists attribute ids, and the
 * TypedArray that obtainStyledAttributes returns for such an array is indexed by position, so
 * index i answers for element i. Every array here is in strictly ascending order with no repeats.
 * The larger values lie in the same 2130968xxx range as the ids in R$attr, and the smaller ones
 * come from a separate, lower range. Unlike the int constants elsewhere, these arrays are built in
 * the static initializer and read at run time, not inlined; final fixes each reference but not its
 * elements.
 */
package flutter.guru.woodoku;

public final class R$styleable {
   /**
    * Holds 29 ids, all from the higher range: index 0 is 2130968642 and index 28 is 2130969020, so
    * a TypedArray obtained for it has length 29.
    */
   public static final int[] attrIdsLa = new int[]{
      2130968642,
      2130968643,
      2130968644,
      2130968714,
      2130968715,
      2130968716,
      2130968717,
      2130968718,
      2130968719,
      2130968729,
      2130968744,
      2130968745,
      2130968766,
      2130968796,
      2130968797,
      2130968800,
      2130968801,
      2130968802,
      2130968811,
      2130968816,
      2130968847,
      2130968865,
      2130968885,
      2130968899,
      2130968900,
      2130968971,
      2130968974,
      2130969011,
      2130969020
   };
   /**
    * Its single entry, 16842931, is also index 0 of attrIdsUE and attrIdsUQ, so all three arrays
    * put that id at index 0.
    */
   public static final int[] attrIdsLb = new int[]{16842931};
   /**
    * Holds only 16843071, the same value as index 0 of attrIdsLx.
    */
   public static final int[] attrIdsLc = new int[]{16843071};
   /**
    * Zero-length, so a TypedArray for it has no slots, and indexing the array itself throws
    * ArrayIndexOutOfBoundsException.
    */
   public static final int[] attrIdsLd = new int[0];
   /**
    * Shares its first two ids, 2130968642 and 2130968643, with attrIdsLa at the same indexes 0 and
    * 1; its third, 2130968683, does not appear in attrIdsLa.
    */
   public static final int[] attrIdsLe = new int[]{
      2130968642, 2130968643, 2130968683, 2130968796, 2130968974, 2130969020
   };
   public static final int[] attrIdsLf = new int[]{2130968772, 2130968812};
   public static final int[] attrIdsLg = new int[]{2130968611, 2130968613};
   public static final int[] attrIdsLh = new int[]{2130968631};
   public static final int[] attrIdsLi = new int[]{2130968614, 2130968615, 2130968616};
   /**
    * Mixes ranges: 16842994 at index 0, then seven higher-range ids, which keeps the order
    * ascending because every low value is below every high one.
    */
   public static final int[] attrIdsLj = new int[]{
      16842994, 2130968659, 2130968660, 2130968835, 2130968836, 2130968862, 2130968937, 2130968948
   };
   /**
    * Same six values as attrIdsLt0 in the same order, but built by a separate array expression, so
    * the two are different objects and a write to one leaves the other unchanged.
    */
   public static final int[] attrIdsLk = new int[]{
      16843036, 16843156, 16843157, 16843158, 16843532, 16843533
   };
   public static final int[] attrIdsLl = new int[]{16842960, 16843161};
   public static final int[] attrIdsLm = new int[]{16843161, 16843849, 16843850, 16843851};
   /**
    * Also zero-length, but a different object from attrIdsLd, so comparing the two with == gives
    * false.
    */
   public static final int[] attrIdsLn = new int[0];
   public static final int[] attrIdsLo = new int[]{
      16843033, 2130968965, 2130969009, 2130969010
   };
   public static final int[] attrIdsLp = new int[]{
      16843074, 2130969005, 2130969006, 2130969007
   };
   public static final int[] attrIdsLq = new int[]{
      16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
   };
   /**
    * Holds 22 ids opening with 16842804, which also opens attrIdsLq. Its values 2130968782,
    * 2130968791, 2130968988 and 2130968999 are the last four of attrIdsUA0, but they sit at
    * indexes 16, 17, 20 and 21 here against 12 to 15 there.
    */
   public static final int[] attrIdsLr = new int[]{
      16842804,
      2130968636,
      2130968637,
      2130968638,
      2130968639,
      2130968640,
      2130968749,
      2130968750,
      2130968751,
      2130968752,
      2130968754,
      2130968755,
      2130968756,
      2130968757,
      2130968767,
      2130968780,
      2130968782,
      2130968791,
      2130968821,
      2130968830,
      2130968988,
      2130968999
   };
   /**
    * The largest array, 127 ids: two from the lower range at indexes 0 and 1, then 125
    * higher-range ids from 2130968576, so valid indexes run from 0 to 126.
    */
   public static final int[] attrIdsLs = new int[]{
      16842839,
      16842926,
      2130968576,
      2130968577,
      2130968578,
      2130968579,
      2130968580,
      2130968581,
      2130968582,
      2130968583,
      2130968584,
      2130968585,
      2130968586,
      2130968587,
      2130968588,
      2130968590,
      2130968591,
      2130968592,
      2130968593,
      2130968594,
      2130968595,
      2130968596,
      2130968597,
      2130968598,
      2130968599,
      2130968600,
      2130968601,
      2130968602,
      2130968603,
      2130968604,
      2130968605,
      2130968606,
      2130968607,
      2130968608,
      2130968612,
      2130968621,
      2130968622,
      2130968623,
      2130968624,
      2130968635,
      2130968650,
      2130968652,
      2130968653,
      2130968654,
      2130968655,
      2130968656,
      2130968662,
      2130968663,
      2130968678,
      2130968679,
      2130968687,
      2130968688,
      2130968689,
      2130968690,
      2130968691,
      2130968692,
      2130968693,
      2130968694,
      2130968695,
      2130968697,
      2130968725,
      2130968735,
      2130968740,
      2130968741,
      2130968746,
      2130968748,
      2130968759,
      2130968760,
      2130968762,
      2130968763,
      2130968765,
      2130968800,
      2130968810,
      2130968831,
      2130968832,
      2130968833,
      2130968834,
      2130968837,
      2130968838,
      2130968839,
      2130968840,
      2130968841,
      2130968842,
      2130968843,
      2130968844,
      2130968845,
      2130968876,
      2130968877,
      2130968878,
      2130968884,
      2130968886,
      2130968905,
      2130968906,
      2130968907,
      2130968908,
      2130968922,
      2130968927,
      2130968929,
      2130968930,
      2130968958,
      2130968959,
      2130968984,
      2130968989,
      2130968990,
      2130968991,
      2130968992,
      2130968993,
      2130968994,
      2130968995,
      2130968996,
      2130968997,
      2130968998,
      2130969022,
      2130969023,
      2130969024,
      2130969025,
      2130969037,
      2130969040,
      2130969041,
      2130969042,
      2130969043,
      2130969044,
      2130969045,
      2130969046,
      2130969047,
      2130969048,
      2130969049
   };
   /**
    * Its one id, 2130968912, also appears in attrIdsLa0 at index 14 and in attrIdsLw0 at index 16;
    * a value's index depends on the array it is read through.
    */
   public static final int[] attrIdsLt = new int[]{2130968912};
   public static final int[] attrIdsLu = new int[]{16843534, 2130968929};
   public static final int[] attrIdsLv = new int[]{2130968628};
   public static final int[] attrIdsLw = new int[]{2130968904, 2130968931};
   public static final int[] attrIdsLx = new int[]{
      16843071, 16843072, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724
   };
   public static final int[] attrIdsLy = new int[]{2130968846, 2130968950};
   /**
    * Its six values all reappear in attrIdsLy0 and attrIdsLz0, but 2130968743 sits at index 3 here
    * and at index 5 there, because those arrays add 16843627 and 16843628 before it.
    */
   public static final int[] attrIdsLz = new int[]{
      16843247, 16843248, 16843249, 2130968743, 2130968977, 2130968978
   };
   public static final int[] attrIdsUA = new int[]{16843016, 2130968675, 2130968676, 2130968677};
   public static final int[] attrIdsUB = new int[]{
      16843173, 16843551, 16844359, 2130968629, 2130968820
   };
   public static final int[] attrIdsUC = new int[]{16843015, 2130968657, 2130968664, 2130968665};
   public static final int[] attrIdsUD = new int[]{2130968819, 2130968968};
   public static final int[] attrIdsUE = new int[]{
      16842931, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829
   };
   /**
    * Holds 14 ids, each also present in attrIdsUZ. UZ adds nine more, so shared ids shift: for
    * example, 2130968881 is index 5 here and index 6 in attrIdsUZ.
    */
   public static final int[] attrIdsUF = new int[]{
      2130968617,
      2130968618,
      2130968648,
      2130968649,
      2130968651,
      2130968881,
      2130968882,
      2130968915,
      2130968916,
      2130968917,
      2130968918,
      2130968919,
      2130969027,
      2130969032
   };
   public static final int[] attrIdsUG = new int[]{
      16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130968736, 2130968737, 2130968738, 2130968742, 2130968866, 2130968887
   };
   public static final int[] attrIdsUH = new int[]{
      2130968633, 2130968634, 2130968647, 2130968686, 2130968753, 2130968794, 2130968957, 2130969001
   };
   /**
    * Holds one id, 2130969034, equal to the last element of attrIdsUS.
    */
   public static final int[] attrIdsUI = new int[]{2130969034};
   public static final int[] attrIdsUJ = new int[]{
      2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789
   };
   public static final int[] attrIdsUK = new int[]{
      16844082, 16844083, 16844095, 16844143, 16844144, 2130968781, 2130968790, 2130968791, 2130968792, 2130969031
   };
   /**
    * Holds three ids; attrIdsUM below drops the middle one, 16842960, so 16842961 is index 2 here
    * but index 1 there.
    */
   public static final int[] attrIdsUL = new int[]{16842755, 16842960, 16842961};
   public static final int[] attrIdsUM = new int[]{16842755, 16842961};
   public static final int[] attrIdsUN = new int[]{
      16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
   };
   public static final int[] attrIdsUO = new int[]{16843173, 16844052};
   public static final int[] attrIdsUP = new int[]{
      16842927, 16842948, 16843046, 16843047, 16843048, 2130968745, 2130968747, 2130968858, 2130968934
   };
   public static final int[] attrIdsUQ = new int[]{16842931, 16842996, 16842997, 16843137};
   public static final int[] attrIdsUR = new int[]{16843436, 16843437};
   /**
    * Five ids whose first four are exactly attrIdsUX, index for index; only the trailing
    * 2130969034 is extra.
    */
   public static final int[] attrIdsUS = new int[]{
      16842930, 16843256, 2130968770, 2130968771, 2130969034
   };
   public static final int[] attrIdsUT = new int[]{2130968680, 2130968808, 2130968809};
   public static final int[] attrIdsUU = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
   /**
    * Holds 23 ids: 13 from the lower range at indexes 0 to 12, then ten higher-range ids at 13 to
    * 22.
    */
   public static final int[] attrIdsUV = new int[]{
      16842754,
      16842766,
      16842960,
      16843014,
      16843156,
      16843230,
      16843231,
      16843233,
      16843234,
      16843235,
      16843236,
      16843237,
      16843375,
      2130968589,
      2130968609,
      2130968610,
      2130968630,
      2130968713,
      2130968804,
      2130968805,
      2130968868,
      2130968933,
      2130969026
   };
   public static final int[] attrIdsUW = new int[]{
      16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130968897, 2130968969
   };
   /**
    * Equal to attrIdsUS without its last element, so indexes 0 to 3 name the same ids in both
    * arrays.
    */
   public static final int[] attrIdsUX = new int[]{16842930, 16843256, 2130968770, 2130968771};
   public static final int[] attrIdsUY = new int[]{
      2130968620, 2130968666, 2130968734, 2130968806, 2130968859, 2130968901, 2130968909, 2130969021
   };
   /**
    * Holds 23 ids, containing all 14 of attrIdsUF and contained in turn by attrIdsLv0, which adds
    * 2130968632, 2130968944 and 2130968946 to reach 26.
    */
   public static final int[] attrIdsUZ = new int[]{
      2130968617,
      2130968618,
      2130968648,
      2130968649,
      2130968651,
      2130968726,
      2130968881,
      2130968882,
      2130968911,
      2130968915,
      2130968916,
      2130968917,
      2130968918,
      2130968919,
      2130968939,
      2130968940,
      2130968941,
      2130968942,
      2130968943,
      2130968945,
      2130969008,
      2130969027,
      2130969032
   };
   /**
    * Holds 30 ids, all also in attrIdsLw0, which adds 2130968632, 2130968648, 2130968944 and
    * 2130968946 for 34 in total. Every shared id after index 1 therefore sits at a higher index
    * there, e.g. 2130968641 at index 2 here and index 3 in Lw0.
    */
   public static final int[] attrIdsLa0 = new int[]{
      2130968617,
      2130968618,
      2130968641,
      2130968649,
      2130968651,
      2130968726,
      2130968732,
      2130968798,
      2130968799,
      2130968817,
      2130968881,
      2130968882,
      2130968883,
      2130968911,
      2130968912,
      2130968915,
      2130968916,
      2130968917,
      2130968918,
      2130968919,
      2130968938,
      2130968943,
      2130968945,
      2130968947,
      2130968979,
      2130969008,
      2130969027,
      2130969032,
      2130969035,
      2130969036
   };
   public static final int[] attrIdsLb0 = new int[]{16843126, 16843465, 2130968871};
   public static final int[] attrIdsLc0 = new int[]{2130968967};
   /**
    * Holds 36 ids: 16 lower-range values at indexes 0 to 15, then 20 higher-range ones starting at
    * 2130968625.
    */
   public static final int[] attrIdsLd0 = new int[]{
      16842754,
      16842765,
      16842766,
      16842994,
      16843233,
      16843238,
      16843240,
      16843241,
      16843242,
      16843243,
      16843244,
      16843245,
      16843246,
      16843491,
      16844124,
      16844129,
      2130968625,
      2130968627,
      2130968731,
      2130968733,
      2130968768,
      2130968769,
      2130968793,
      2130968802,
      2130968803,
      2130968815,
      2130968818,
      2130968822,
      2130968869,
      2130968879,
      2130968928,
      2130968932,
      2130968949,
      2130968976,
      2130969011,
      2130969039
   };
   /**
    * Identical in content to attrIdsLf0 on the next line but a separate object; index 3,
    * 2130968626, is the only higher-range id in either.
    */
   public static final int[] attrIdsLe0 = new int[]{
      16842994, 16843049, 16843050, 2130968626
   };
   public static final int[] attrIdsLf0 = new int[]{
      16842994, 16843049, 16843050, 2130968626
   };
   public static final int[] attrIdsLg0 = new int[]{16843239, 2130968813, 2130968870};
   public static final int[] attrIdsLh0 = new int[]{
      16843039, 16843040, 2130968850, 2130968851
   };
   public static final int[] attrIdsLi0 = new int[]{
      2130968674,
      2130968739,
      2130968761,
      2130968764,
      2130968888,
      2130968889,
      2130968890,
      2130968891,
      2130968892,
      2130968893,
      2130968894,
      2130968895,
      2130968896,
      2130968926,
      2130968982,
      2130968983
   };
   public static final int[] attrIdsLj0 = new int[]{2130968872, 2130968875};
   public static final int[] attrIdsLk0 = new int[]{
      16842948,
      16842987,
      16842993,
      2130968773,
      2130968774,
      2130968775,
      2130968776,
      2130968777,
      2130968823,
      2130968913,
      2130968956,
      2130968966
   };
   public static final int[] attrIdsLl0 = new int[]{2130968728};
   /**
    * Holds 17 ids with four lower-range ones first; index 4 is 2130968682 and index 16 is
    * 2130969038.
    */
   public static final int[] attrIdsLm0 = new int[]{
      16842970, 16843039, 16843296, 16843364, 2130968682, 2130968712, 2130968730, 2130968795, 2130968807, 2130968822, 2130968902, 2130968903, 2130968920, 2130968921, 2130968970, 2130968975, 2130969038
   };
   public static final int[] attrIdsLn0 = new int[]{
      16842994, 16843062, 2130968619, 2130968861, 2130968925, 2130968935, 2130969033
   };
   public static final int[] attrIdsLo0 = new int[]{2130968661, 2130968696, 2130968914};
   public static final int[] attrIdsLp0 = new int[]{16842930, 16843126, 16843131, 16843362, 2130968885};
   public static final int[] attrIdsLq0 = new int[]{2130968898, 2130968923, 2130968924};
   /**
    * attrIdsLr0 and attrIdsLs0 end with the same four ids, 2130968960 to 2130968963, at indexes 3
    * to 6 here and 1 to 4 in attrIdsLs0.
    */
   public static final int[] attrIdsLr0 = new int[]{2130968681, 2130968778, 2130968779, 2130968960, 2130968961, 2130968962, 2130968963};
   public static final int[] attrIdsLs0 = new int[]{2130968880, 2130968960, 2130968961, 2130968962, 2130968963};
   public static final int[] attrIdsLt0 = new int[]{
      16843036, 16843156, 16843157, 16843158, 16843532, 16843533
   };
   public static final int[] attrIdsLu0 = new int[]{16843161};
   public static final int[] attrIdsLv0 = new int[]{
      2130968617,
      2130968618,
      2130968632,
      2130968648,
      2130968649,
      2130968651,
      2130968726,
      2130968881,
      2130968882,
      2130968911,
      2130968915,
      2130968916,
      2130968917,
      2130968918,
      2130968919,
      2130968939,
      2130968940,
      2130968941,
      2130968942,
      2130968943,
      2130968944,
      2130968945,
      2130968946,
      2130969008,
      2130969027,
      2130969032
   };
   /**
    * Holds 34 ids, the widest of the group that includes attrIdsLa0; its final two, 2130969035 and
    * 2130969036, match the final two of attrIdsLa0.
    */
   public static final int[] attrIdsLw0 = new int[]{
      2130968617,
      2130968618,
      2130968632,
      2130968641,
      2130968648,
      2130968649,
      2130968651,
      2130968726,
      2130968732,
      2130968798,
      2130968799,
      2130968817,
      2130968881,
      2130968882,
      2130968883,
      2130968911,
      2130968912,
      2130968915,
      2130968916,
      2130968917,
      2130968918,
      2130968919,
      2130968938,
      2130968943,
      2130968944,
      2130968945,
      2130968946,
      2130968947,
      2130968979,
      2130969008,
      2130969027,
      2130969032,
      2130969035,
      2130969036
   };
   public static final int[] attrIdsLx0 = new int[]{
      16843044,
      16843045,
      16843074,
      2130968936,
      2130968964,
      2130968980,
      2130968981,
      2130968985,
      2130969002,
      2130969003,
      2130969004,
      2130969028,
      2130969029,
      2130969030
   };
   /**
    * Same ten values as attrIdsLz0 in the same order, but a separate object, so writes through one
    * are not visible through the other.
    */
   public static final int[] attrIdsLy0 = new int[]{
      16843247, 16843248, 16843249, 16843627, 16843628, 2130968743, 2130968977, 2130968978, 2130968986, 2130968987
   };
   public static final int[] attrIdsLz0 = new int[]{
      16843247, 16843248, 16843249, 16843627, 16843628, 2130968743, 2130968977, 2130968978, 2130968986, 2130968987
   };
   public static final int[] attrIdsUA0 = new int[]{
      16842901,
      16842902,
      16842903,
      16842904,
      16842906,
      16842907,
      16843105,
      16843106,
      16843107,
      16843108,
      16843692,
      16844165,
      2130968782,
      2130968791,
      2130968988,
      2130968999
   };
   /**
    * Holds 30 ids with two lower-range values first; six of them, 2130968714 to 2130968719, also
    * appear in attrIdsLa at indexes 3 to 8 but sit at 5 to 10 here.
    */
   public static final int[] attrIdsUB0 = new int[]{
      16842927,
      16843072,
      2130968658,
      2130968684,
      2130968685,
      2130968714,
      2130968715,
      2130968716,
      2130968717,
      2130968718,
      2130968719,
      2130968847,
      2130968848,
      2130968849,
      2130968860,
      2130968863,
      2130968864,
      2130968885,
      2130968971,
      2130968972,
      2130968973,
      2130969011,
      2130969012,
      2130969013,
      2130969014,
      2130969015,
      2130969016,
      2130969017,
      2130969018,
      2130969019
   };
   /**
    * Index 0 holds 16842752, the smallest value in any array here, followed by four larger ids.
    */
   public static final int[] attrIdsUC0 = new int[]{
      16842752, 16842970, 2130968873, 2130968874, 2130969000
   };
   public static final int[] attrIdsUD0 = new int[]{16842964, 2130968645, 2130968646};
   public static final int[] attrIdsUE0 = new int[]{16842960, 16842994, 16842995};
   /**
    * attrIdsUF0, UG0 and UH0 together hold the fourteen ids 2130968698 to 2130968711, split six,
    * six and two, with none shared between them.
    */
   public static final int[] attrIdsUF0 = new int[]{
      2130968698, 2130968700, 2130968701, 2130968707, 2130968708, 2130968710
   };
   public static final int[] attrIdsUG0 = new int[]{
      2130968699, 2130968703, 2130968704, 2130968705, 2130968706, 2130968711
   };
   public static final int[] attrIdsUH0 = new int[]{2130968702, 2130968709};
   /**
    * The last array, five consecutive ids 2130968951 to 2130968955 at indexes 0 to 4.
    */
   public static final int[] attrIdsUI0 = new int[]{
      2130968951, 2130968952, 2130968953, 2130968954, 2130968955
   };
}
