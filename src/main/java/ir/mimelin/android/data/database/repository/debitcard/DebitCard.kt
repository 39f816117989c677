/*
 * Models a bank card in two roles: a row that Room stores, and an entry in a built-in bank
 * catalogue. Stored cards use the column fields such as number, owner, expiry and flags.
 * getAllCards builds catalogue entries that carry only a bank key, six-character card-number
 * prefixes, a logo and a color, all held in @Ignore fields that Room does not persist. The
 * companion lookups rebuild that catalogue on each call and return the first entry, in list order,
 * whose prefix or key matches, which is how a stored card gets back its logo. The display helpers
 * read string resources through Base.get().
 */
package ir.mimelin.android.data.database.repository.debitcard

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import ir.mimelin.android.Base
import ir.mimelin.android.R
import app.util.Logger
import java.io.Serializable
import java.util.ArrayList
import java.util.UUID

@Entity
@Keep
public open class DebitCard : Serializable {

    /**
     * Every new instance, catalogue entries included, gets a fresh random UUID string as its
     * primary key, so separately built objects differ in key unless id is reassigned.
     */
    @PrimaryKey
    var id: String = UUID.randomUUID().toString()

    @ColumnInfo(name = "card_number")
    var cardNumber: String = ""

    @ColumnInfo(name = "bank_name")
    var bankName: String = ""

    @ColumnInfo(name = "owner_name")
    var ownerName: String = ""

    @ColumnInfo(name = "cvv2")
    var cvv2: String = ""

    /**
     * The expiry parts are nullable, unlike the other columns; the check in getExpDate treats null
     * and empty alike.
     */
    @ColumnInfo(name = "exp_month")
    var expMonth: String? = ""

    @ColumnInfo(name = "exp_year")
    var expYear: String? = ""

    @ColumnInfo(name = "iban")
    var iban: String = ""

    @ColumnInfo(name = "nick_name")
    var nickName: String = ""

    @Transient
    var itemType: Int = TYPE_NUMBER

    @ColumnInfo(name = "uploaded")
    var isUploaded: Boolean = false

    @ColumnInfo(name = "favorite")
    var isFavorite: Boolean = false

    @ColumnInfo(name = "owns_the_card")
    var isOwnsTheCard: Boolean = false

    @DrawableRes
    @Ignore
    var logo: Int = 0

    /**
     * Six-character prefixes compared against the start of a card number by the lookups below; one
     * entry may hold several.
     */
    @Ignore
    var bins: Array<String>? = null

    @Ignore
    var bankColor: Int = 0

    @Ignore
    private var persianName: String? = null

    /**
     * No-argument constructor; both other constructors delegate to it, so every field starts from
     * its declared default before they assign anything.
     */
    constructor()

    /**
     * Builds a catalogue entry from a bank key, its card-number prefixes and a logo, leaving every
     * card-holder column at its empty default.
     */
    constructor(bankName: String, bins: Array<String>, @DrawableRes logo: Int) : this() {
        this.logo = logo
        this.bankName = bankName
        this.bins = bins
    }

    /**
     * Builds a stored card from user-entered details; IBAN, nickname, CVV2 and the uploaded and
     * favorite flags keep their defaults.
     */
    constructor(
            bankName: String,
            owner: String,
            cardNumber: String,
            expYear: String,
            expMonth: String,
            ownsTheCard: Boolean
    ) : this() {
        this.bankName = bankName
        ownerName = owner
        isOwnsTheCard = ownsTheCard
        this.expYear = expYear
        this.expMonth = expMonth
        this.cardNumber = cardNumber
    }

    /**
     * Translates bankName by position: it finds the key's index in the English bank array and
     * returns the entry at that same index in the Persian array. For example, a bankName that is
     * the third English entry gives index 2 and returns the third Persian entry. The two arrays
     * must therefore stay in the same order, and the Persian array must be at least as long.
     */
    fun getPersianName(): String {
        val en = Base.get().resources.getStringArray(R.array.bank_list_en).toList()
        val index = en.indexOf(bankName)
        // indexOf gives -1 for a name missing from the array, and this range check turns that into
        // an empty string.
        return if (index in 0 until en.size) {
            Base.get().resources.getStringArray(R.array.banks_fa)[index]
        } else {
            ""
        }
    }

    fun setPersianName(name: String?) {
        this.persianName = name
    }

    /**
     * Builds multi-line plain text for sharing a card, in which every part ends with a newline.
     * With an empty ownerName the result is three lines (bank name, the unknown text, card number)
     * plus the trailing newline. A bank not found in the array yields an empty first line.
     */
    fun getShareText(): String {
        var text = ""
        text += getPersianName() + "\n"
        // A fixed line from R.string.unknown always follows the bank name, whatever the bank.
        text += "${Base.get().getString(R.string.unknown)}\n"

        text += cardNumber + "\n"
        // The owner label and name are appended only when ownerName is not empty; the comparison
        // is exact, so a name of only spaces still adds both lines.
        text += if (ownerName != "") {
            "${Base.get().getString(R.string.card_owner)}\n" + ownerName + "\n"
        } else ""

        return text
    }

    /**
     * Formats the expiry as year/month.
     */
    fun getExpDate(): String {
        // The dash placeholder appears only when both parts are null or empty. If just one is set,
        // the other side prints blank; for example, year "" and month "7" give "/7".
        return if (!expYear.isNullOrEmpty() || !expMonth.isNullOrEmpty()) {
            "$expYear/$expMonth"
        } else {
            "--/--"
        }
    }

    companion object {

        /**
         * Values for itemType; within this class only TYPE_NUMBER is used, as the field's default.
         */
        const val TYPE_NUMBER = 10
        const val TYPE_ADD = 12
        const val TYPE_TEXT_RECENTLY = 15

        /**
         * Bank keys stored in bankName. The lookups compare them with ==, so a key must match
         * exactly, case included. UNKNOWN has no catalogue entry, so getByBankName(UNKNOWN)
         * returns null.
         */
        const val EGHTESADNOVIN = "enovin"
        const val SARMAYE = "sarmaye"
        const val TOSEESADERAT = "edbi"
        const val SHAHR = "shahr"
        const val TOSEETAAVON = "ttbank"
        const val KESHAVARZI = "keshavarzi"
        const val AYANDEH = "ba24"
        const val SAMAN = "saman"
        const val POSTBANKIRAN = "post"
        const val UNKNOWN = "unknown"
        const val SADERAT = "bsi"
        const val HEKMAT = "hibank24"
        const val ANSAR = "ansar"
        const val MELLI = "melli"
        const val MELLAT = "mellat"
        const val TEJARAT = "tejarat"
        const val REFAH = "refah"
        const val SINA = "sina"
        const val TOSEE = "cid"
        const val GHAVAMIN = "ghbi"
        const val DEY = "day"
        const val MASKAN = "maskan"
        const val KOWSAR = "kosarfci"
        const val IRANZAMIN = "izbank"
        const val MEHREGHTESAD = "mebank"
        const val GARDESHGARI = "tourism"
        const val KHAVARMIANE = "middleeastbank"
        const val MEHR = "qmb"
        const val MELAL = "bank-melal"
        const val RESALAT = "rqbank"
        const val KARAFARIN = "karafarin"
        const val PASARGAD = "bpi"
        const val PARSIAN = "parsian"
        const val SANATVAMADAN = "bim"
        const val SEPAH = "sepah"

        /**
         * Builds the catalogue from scratch on each call, so every lookup allocates new DebitCard
         * objects, each with a new UUID, and changes a caller makes to returned entries do not
         * reach later calls. List order decides ties: the lookups return the first entry whose
         * prefix or key matches, so a prefix listed under two entries resolves to the earlier one.
         */
        fun getAllCards(): List<DebitCard> {

            val list = ArrayList<DebitCard>()

            // Each entry pairs a bank key with its prefixes, a drawable logo and a color resource;
            // bankColor is set through apply because no constructor takes a color.
            list.add(
                    DebitCard(
                            MELLI, arrayOf("603799"),
                            R.drawable.ic_melli
                    ).apply { bankColor = R.color.color_melli }
            )

            list.add(
                    DebitCard(
                            SEPAH, arrayOf("589210"),
                            R.drawable.ic_sepah
                    ).apply { bankColor = R.color.color_sepah }
            )

            // An entry with several prefixes is selected when a card number starts with any one of
            // them.
            list.add(
                    DebitCard(
                            TOSEESADERAT, arrayOf("627648", "207177"),
                            R.drawable.ic_export
                    ).apply { bankColor = R.color.color_export }
            )

            list.add(
                    DebitCard(
                            SANATVAMADAN, arrayOf("627961"),
                            R.drawable.ic_sanatmadan
                    ).apply { bankColor = R.color.color_sanatmadan }
            )

            list.add(
                    DebitCard(
                            KESHAVARZI, arrayOf("603770", "639217"),
                            R.drawable.ic_keshavarzi
                    ).apply { bankColor = R.color.color_keshavarzi }
            )

            list.add(
                    DebitCard(
                            MASKAN, arrayOf("628023"),
                            R.drawable.ic_maskan
                    ).apply { bankColor = R.color.color_maskan }
            )

            // POST
            list.add(
                    DebitCard(
                            POSTBANKIRAN, arrayOf("627760"),
                            R.drawable.ic_postbank
                    ).apply { bankColor = R.color.color_postbank }
            )

            // TOSEETAAVON
            list.add(
                    DebitCard(
                            TOSEETAAVON,
                            arrayOf("502908"),
                            R.drawable.ic_ttbank
                    ).apply { bankColor = R.color.color_ttbank }
            )

            // EGHTESADNOVIN
            list.add(
                    DebitCard(
                            EGHTESADNOVIN, arrayOf("627412"),
                            R.drawable.ic_eghtesadnovin
                    ).apply { bankColor = R.color.color_eghtesadnovin }
            )

            // PARSIAN
            list.add(
                    DebitCard(
                            PARSIAN, arrayOf("622106", "639194", "627884"),
                            R.drawable.ic_parsian
                    ).apply { bankColor = R.color.color_parsian }
            )

            // PASARGAD
            list.add(
                    DebitCard(
                            PASARGAD, arrayOf("502229", "639347"),
                            R.drawable.ic_pasargad
                    ).apply { bankColor = R.color.color_pasargad }
            )

            // KARAFARIN
            list.add(
                    DebitCard(
                            KARAFARIN, arrayOf("627488"),
                            R.drawable.ic_karafarin
                    ).apply { bankColor = R.color.color_karafarin }
            )

            // SAMAN
            list.add(
                    DebitCard(
                            SAMAN, arrayOf("621986"),
                            R.drawable.ic_saman
                    ).apply { bankColor = R.color.color_saman
                    }
            )

            // SINA
            list.add(
                    DebitCard(
                            SINA, arrayOf("639346"),
                            R.drawable.ic_sina
                    ).apply { bankColor = R.color.color_sina }
            )

            // SARMAYE
            list.add(
                    DebitCard(
                            SARMAYE, arrayOf("639607"),
                            R.drawable.ic_sarmayeh
                    ).apply { bankColor = R.color.color_sarmayeh }
            )

            // AYANDEH
            list.add(
                    DebitCard(
                            AYANDEH, arrayOf("636214"),
                            R.drawable.ic_ayandeh
                    ).apply { bankColor = R.color.color_ayandeh }
            )

            // SHAHR
            list.add(
                    DebitCard(
                            SHAHR, arrayOf("504706", "502806"),
                            R.drawable.ic_shahr
                    ).apply { bankColor = R.color.color_shahr }
            )

            // DEY
            list.add(
                    DebitCard(
                            DEY, arrayOf("502938"),
                            R.drawable.ic_day
                    ).apply { bankColor = R.color.color_day }
            )

            // SADERAT
            list.add(
                    DebitCard(
                            SADERAT, arrayOf("603769"),
                            R.drawable.ic_saderat
                    ).apply { bankColor = R.color.color_saderat }
            )

            // MELLAT
            list.add(
                    DebitCard(
                            MELLAT,
                            arrayOf("610433", "991975"),
                            R.drawable.ic_mellat
                    ).apply { bankColor = R.color.color_mellat }
            )

            // TEJARAT
            list.add(
                    DebitCard(
                            TEJARAT, arrayOf("627353", "585983"),
                            R.drawable.ic_tejarat
                    ).apply { bankColor = R.color.color_tejarat }
            )

            // REFAH
            list.add(
                    DebitCard(
                            REFAH, arrayOf("589463"),
                            R.drawable.ic_refah
                    ).apply { bankColor = R.color.color_refah }
            )

            // ANSAR
            list.add(
                    DebitCard(
                            ANSAR, arrayOf("627381"),
                            R.drawable.ic_ansar
                    ).apply { bankColor = R.color.color_ansar }
            )

            // MEHREGHTESAD
            list.add(
                    DebitCard(
                            MEHREGHTESAD, arrayOf("639370"),
                            R.drawable.ic_mehreghtesad
                    ).apply { bankColor = R.color.color_mehreghtesad }
            )

            // GARDESHGARI
            list.add(
                    DebitCard(
                            GARDESHGARI, arrayOf("505416"),
                            R.drawable.ic_gardeshgari
                    ).apply { bankColor = R.color.color_gardeshgari }
            )

            // GHAVAMIN
            list.add(
                    DebitCard(
                            GHAVAMIN, arrayOf("639599"),
                            R.drawable.ic_tosee
                    ).apply { bankColor = R.color.color_ghavamin }
            )

            // HEKMAT
            list.add(
                    DebitCard(
                            HEKMAT, arrayOf("636949"),
                            R.drawable.ic_hekmat
                    ).apply { bankColor = R.color.color_hekmat }
            )

            // IRANZAMIN
            list.add(
                    DebitCard(
                            IRANZAMIN, arrayOf("505785"),
                            R.drawable.ic_iranzamin
                    ).apply { bankColor = R.color.color_iranzamin }
            )

            // KHAVARMIANE
            list.add(
                    DebitCard(
                            KHAVARMIANE, arrayOf("585947"),
                            R.drawable.ic_khavarmiane
                    ).apply { bankColor = R.color.color_khavarmiane }
            )

            // KOWSAR
            list.add(
                    DebitCard(
                            KOWSAR, arrayOf("505801"),
                            R.drawable.ic_kosar
                    ).apply { bankColor = R.color.color_kosar }
            )

            // MEHR
            list.add(
                    DebitCard(
                            MEHR, arrayOf("606373"),
                            R.drawable.ic_qmb
                    ).apply { bankColor = R.color.color_qmb }
            )

            // MELAL
            list.add(
                    DebitCard(
                            MELAL, arrayOf("606256"),
                            R.drawable.ic_melal
                    ).apply { bankColor = R.color.color_melal }
            )

            // RESALAT
            list.add(
                    DebitCard(
                            RESALAT, arrayOf("628157", "504172"),
                            R.drawable.ic_resalat
                    ).apply { bankColor = R.color.color_resalat }
            )

            // TOSEE
            list.add(
                    DebitCard(
                            TOSEE,
                            arrayOf("628157"),
                            R.drawable.ic_cid
                    ).apply { bankColor = R.color.color_cid }
            )

            return list
        }

        /**
         * Returns the first catalogue entry with a prefix equal to the card number's first six
         * characters, or null. cardNumber needs at least six characters, since substring(0, 6)
         * throws otherwise. Separators inside those six characters change the prefix and prevent a
         * match: "6037 99..." yields "6037 9".
         */
        fun getByCardNumber(cardNumber: String): DebitCard? {
            val list: List<DebitCard> = getAllCards()
            for (card in list) {
                // orEmpty turns a null bins into an empty loop, though every catalogue entry sets
                // bins.
                for (bin in card.bins.orEmpty()) {
                    if (bin == cardNumber.substring(0, 6)) return card
                }
            }
            return null
        }

        /**
         * Runs the same prefix search as getByCardNumber but returns only the logo resource, or
         * null when nothing matches.
         */
        @DrawableRes
        fun getLogoFromNumber(number: String?): Int? {
            Logger.logDebug("DebitCard : getLogoFromNumber , $number")
            // Unlike getByCardNumber, this returns null rather than throwing when number is null
            // or shorter than six characters.
            if (number == null || number.length < 6) return null
            val list: List<DebitCard> = getAllCards()
            for (card in list) {
                // The non-null assertion holds because every entry from getAllCards is built with
                // the constructor that sets bins.
                for (bin in card.bins!!) {
                    if (bin == number.substring(0, 6)) {
                        Logger.logDebug("DebitCard : bin found. $bin")
                        return card.logo
                    }
                }
            }
            return null
        }

        /**
         * Finds the catalogue entry whose key equals bankName exactly and returns the first match,
         * or null. The return inside forEach exits the whole function, not just the lambda, so the
         * scan stops at the first hit.
         */
        fun getByBankName(bankName: String): DebitCard? {
            getAllCards().forEach {
                if (it.bankName == bankName) return it
            }
            return null
        }

        /**
         * Returns the logo of the entry keyed by name, or null when no entry matches. Passing a
         * stored card's bankName here recovers the logo that Room does not store.
         */
        @DrawableRes
        fun getLogoByBankName(name: String): Int? {
            getAllCards().forEach {
                if (it.bankName == name) return it.logo
            }
            return null
        }
    }
}
