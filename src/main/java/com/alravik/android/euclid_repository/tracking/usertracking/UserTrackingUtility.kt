package com.alravik.android.euclid_repository.tracking.usertracking

/**
 * Tracking of what the reader does, for personalisation. Nothing in this build reports to it yet.
 */
interface UserTrackingUtility

class UserTrackingUtilityImpl : UserTrackingUtility
