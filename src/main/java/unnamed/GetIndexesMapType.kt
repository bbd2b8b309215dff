package unnamed

import com.google.gson.reflect.TypeToken

class GetIndexesMapType : TypeToken<Map<Long, Set<Int>>>()
