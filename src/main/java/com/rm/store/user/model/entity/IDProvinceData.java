/*
 * A fixed list of 25 Indonesian region names paired by index with numeric ids, plus four heading
 * strings.
 */
package com.rm.store.user.model.entity;

/**
 *印尼省份列表
 */
public class IDProvinceData {

    public static String[] PROVINCE_INDEX_TITLE_LIST = {"provinsi","kota","kelurahan","kecamatan"};

    /**
     * Consecutive ids 101 to 125, parallel to PROVINCE_ID_VALUE_LIST. The id at index i belongs to
     * the name at the same index, so both arrays must keep 25 entries in matching order.
     */
    public static int[] PROVINCE_IDS_LIST = {
            101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117,
            118, 119, 120, 121, 122, 123, 124, 125

    };

    public static String[] PROVINCE_ID_VALUE_LIST = {
            "Nanggroe Aceh Darussalam (NAD)", "Sumatera Barat", "Nusa Tenggara Timur (NTT)","Sumatera Utara",
            "Bali","Kalimantan Selatan","Kalimantan Timur","Lampung", "Jawa Barat","Bangka Belitung",

            "Jawa Timur","Jawa Tengah","Sulawesi Selatan","DI Yogyakarta", "Sumatera Selatan","Kalimantan Tengah",

            "Kepulauan Riau","Jambi","Riau", "Kalimantan Barat","Bengkulu", "Nusa Tenggara Barat (NTB)",

            "Kalimantan Utara","Banten", "DKI Jakarta"
    };

}
