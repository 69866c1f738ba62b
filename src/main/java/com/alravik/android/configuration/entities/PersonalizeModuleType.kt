/*
 * Maps the string type names of personalize modules to enum constants. fromString compares each
 * constant's type exactly and case-sensitively, so any string that matches no constant ends as
 * UNKNOWN.
 */
package com.alravik.android.configuration.entities

/**
 * Allowed module types for Personalize modules.
 */
enum class PersonalizeModuleType(val type: String) {
    UNKNOWN("unknown"),
    AD_FREE_INLINE("adFreeInline"),
    /**
     * This value is all lower case, unlike the camelCase values around it, so an input such as
     * sportsPlusHeadlines matches nothing and falls back to UNKNOWN.
     */
    SPORTSPLUS_HEADLINES("sportsplusheadlines"),
    YOUR_TOPICS("yourTopics"),
    NEWS_NEAR_YOU("newsNearYou"),
    POPULAR_CONTENT("popularContent"),
    RECOMMENDED_FOR_YOU("recommendedForYou"),
    BECAUSE_YOU_READ("becauseYouRead");


    companion object {
        // Returns the first type whose value matches, or UNKNOWN
        @JvmStatic
        fun fromString(type: String): PersonalizeModuleType {
            enumValues<PersonalizeModuleType>().forEach {
                when (it.type) {
                    type -> return it
                }
            }
            return UNKNOWN
        }
    }
}
