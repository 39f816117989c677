package app.invite

/**
 * An IBAN account as the add/edit sheba form builds and returns it: [IbanAccount] built from the
 * form's fields (the bank abbreviation given as bankName).
 */
class Sheba(
    iban: String,
    firstName: String,
    lastName: String,
    bankName: String
) : IbanAccount(iban, firstName, lastName, bankName) {

    companion object {
        /** The bank abbreviation (as in bank_list_en) of a sheba number, or null if unknown. */
        fun findBankName(sheba: String): String? = IbanAccount.findBankName(sheba)
    }
}
