package com.alravik.android.euclid_repository

/**
 * The reader's profile, kept with their preferences. Nothing in this build reads it yet.
 */
interface IReaderProfileRepository

class ReaderProfileRepository(val preferences: IPreferencesRepository) : IReaderProfileRepository
