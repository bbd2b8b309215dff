package unnamed

import com.google.gson.reflect.TypeToken

class SaveIndexesMapType : TypeToken<Map<Long, Set<Int>>>()
