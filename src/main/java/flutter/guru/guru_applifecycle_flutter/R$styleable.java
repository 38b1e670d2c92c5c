/*
 * Holds eleven public static attribute-id arrays, named attrIdsA through attrIdsK, and declares no
 * methods or constructor.
 */
package flutter.guru.guru_applifecycle_flutter;

public final class R$styleable {
    /**
     * The final modifier fixes only the array reference. Any code can still overwrite elements,
     * and every reader of these shared arrays sees the change.
     */
    public static final int[] attrIdsA = new int[]{2130968611, 2130968613};
    public static final int[] attrIdsB = new int[]{2130968631};
    public static final int[] attrIdsC = new int[]{2130968904, 2130968931};
    /**
     * Some ids appear in more than one array, such as the first value here and in attrIdsH, and
     * each array holds its own copy.
     */
    public static final int[] attrIdsD = new int[]{16843173, 16843551, 16844359, 2130968629, 2130968820};
    public static final int[] attrIdsE = new int[]{2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789};
    public static final int[] attrIdsF = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968781, 2130968790, 2130968791, 2130968792, 2130969031};
    public static final int[] attrIdsG = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] attrIdsH = new int[]{16843173, 16844052};
    public static final int[] attrIdsI = new int[]{2130968898, 2130968923, 2130968924};
    public static final int[] attrIdsJ = new int[]{2130968681, 2130968778, 2130968779, 2130968960, 2130968961, 2130968962, 2130968963};
    public static final int[] attrIdsK = new int[]{2130968880, 2130968960, 2130968961, 2130968962, 2130968963};
}
