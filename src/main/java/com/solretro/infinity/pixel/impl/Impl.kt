/*
 * Interfaces that extend ConfigApi and OTACallerApi without adding members.
 */
package com.solretro.infinity.pixel.impl

import com.solretro.infinity.pixel.*

interface IConfig : ConfigApi

interface IOTACaller : OTACallerApi
