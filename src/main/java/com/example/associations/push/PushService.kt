/*
 * Subclasses JPush's JCommonService and adds no behavior.
 */
package com.example.associations.push

import cn.jpush.android.service.JCommonService

class PushService : JCommonService()
