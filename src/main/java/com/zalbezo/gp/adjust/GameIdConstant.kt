/*
 * Holds a fixed set of game id strings and answers whether the game id in the zalbezo_id string
 * resource is one of them. AdjustMonitor treats a true answer as the signal to skip sending Adjust
 * events. The ids reach the lookup map only when init runs. Until init has been called,
 * isAdjustModel returns false for every game and Adjust tracking stays on.
 */
package com.zalbezo.gp.adjust

import android.content.Context
import com.zalbezo.eyousdklib.R

object GameIdConstant {

    private const val GAME_ID_1095500 = "1095500"


    private const val GAME_ID_19735 = "10735"

    private const val GAME_ID_1090500 = "1090500"


    private const val GAME_ID_19736 = "10736"

    private const val GAME_ID_1090600 = "1090600"

    private const val GAME_ID_1112900 = "1112900"

    private const val GAME_ID_1095600 = "1095600"

    private const val GAME_ID_1079900 = "1079900"

    private const val GAME_ID_1095400 = "1095400"

    private const val GAME_ID_10644 = "10644"

    private const val GAME_ID_1099400 = "1099400"

    private const val GAME_ID_10574 = "10574"

    private const val GAME_ID_1090400 = "1090400"

    private const val GAME_ID_1075400 = "1075400"


    private const val GAME_ID_1081400 = "1081400"

    private const val GAME_ID_1090300 = "1090300"

    private const val GAME_ID_1090800 = "1090800"

    private const val GAME_ID_10738 = "10738"

    private const val GAME_ID_1090100 = "1090100"


    private const val GAME_ID_1095100 = "1095100"

    private const val GAME_ID_1073 = "1073"

    private const val GAME_ID_10737 = "10737"

    private const val GAME_ID_1095700 = "1095700"

    private const val GAME_ID_1089700 = "1089700"

    /**
     * Keys are the constant names and values are the ids. Only the values are ever searched, so
     * the keys serve only to keep the entries distinct. The map is filled in init and read in
     * isAdjustModel.
     */
    private val hashMap= HashMap<String, String>()

    /**
     * Calling init again rewrites the same keys with the same values, so repeated calls leave the
     * map at the same 24 entries.
     */
    fun init(){
        hashMap["GAME_ID_1089700"] = GAME_ID_1089700
        hashMap["GAME_ID_1095700"]= GAME_ID_1095700
        hashMap["GAME_ID_10737"]= GAME_ID_10737
        hashMap["GAME_ID_1073"]= GAME_ID_1073
        hashMap["GAME_ID_1095100"]= GAME_ID_1095100
        hashMap["GAME_ID_1090100"]= GAME_ID_1090100
        hashMap["GAME_ID_10738"]= GAME_ID_10738
        hashMap["GAME_ID_1090800"]= GAME_ID_1090800
        hashMap["GAME_ID_1090300"]= GAME_ID_1090300
        hashMap["GAME_ID_1081400"]= GAME_ID_1081400
        hashMap["GAME_ID_1075400"]= GAME_ID_1075400
        hashMap["GAME_ID_1090400"]= GAME_ID_1090400
        hashMap["GAME_ID_10574"]= GAME_ID_10574
        hashMap["GAME_ID_1099400"]= GAME_ID_1099400
        hashMap["GAME_ID_10644"]= GAME_ID_10644
        hashMap["GAME_ID_1095400"]= GAME_ID_1095400
        hashMap["GAME_ID_1112900"]= GAME_ID_1112900
        hashMap["GAME_ID_1079900"]= GAME_ID_1079900
        hashMap["GAME_ID_1095600"]= GAME_ID_1095600
        hashMap["GAME_ID_1090600"]= GAME_ID_1090600
        hashMap["GAME_ID_19736"]= GAME_ID_19736
        hashMap["GAME_ID_1090500"]= GAME_ID_1090500
        hashMap["GAME_ID_19735"]= GAME_ID_19735
        hashMap["GAME_ID_1095500"]= GAME_ID_1095500
    }

    //适配gp_adjust打点模式
    fun isAdjustModel(context: Context):Boolean{
        // The game id comes from the zalbezo_id string resource. containsValue scans every entry
        // with exact string equality, so "1073" does not match "10735".
        val gameId= context.resources.getString(R.string.zalbezo_id)
        return hashMap.containsValue(gameId)
    }

}
