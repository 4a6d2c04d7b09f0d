package nb

typealias c_2 = com.google.gson.annotations.SerializedName
