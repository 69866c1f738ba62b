/*
 * Only section is reached through SingleChannelConfig; the other values need this class.
 */
package com.alravik.android.configuration.impl

import com.alravik.android.configuration.entities.SingleChannelConfig

class SingleChannelConfigImpl(
    val title: String,
    val body: String,
    val channelLabel: String,
    val percentThreshold: Int,
    val internalName: String,
    val backgroundColor: String,
    override val section: String,
    val prefKey: String
) : SingleChannelConfig
